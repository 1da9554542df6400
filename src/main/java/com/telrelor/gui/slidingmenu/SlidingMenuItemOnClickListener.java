package com.telrelor.gui.slidingmenu;

/**
 * <p>
 * Arventro Xtreme uygulamasında kayan menü üzerin yer alan elemanların tıklama listener'ı.
 * Bu interface ile SlidingMenuFragment içine ekleme yapılarak işaretçiyi yakalamak mümkün olmaktadır.
 * <li>Tekrar eden ekranlar bu sayede engelllenebilir</li>
 * <li>Mevcut ekrandaki verilerin yenilenmesi için aynı ekrana geçiş olursa yapılan aktivity değil fragment düzeyinde bu işlem yapılabilir</li>
 * </p>
 *
 */
public interface SlidingMenuItemOnClickListener {

	/**
	 * Sliding menü üzerindeki öğelere tıklandığında SlidingMenuFragment içindeki position değeri döner.
	 * 
	 * @param position tıklanan menü öğesinin konumu
	 */
	void onMenuItemClicked(int position);
}
