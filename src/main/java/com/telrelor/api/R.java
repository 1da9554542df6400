package com.telrelor.api;

public final class R {
    public static final class anim {
        public static final int disappear = 2130771968;
        public static final int grow_from_bottom = 2130771969;
        public static final int grow_from_bottomleft_to_topright = 2130771970;
        public static final int grow_from_bottomright_to_topleft = 2130771971;
        public static final int grow_from_top = 2130771972;
        public static final int grow_from_topleft_to_bottomright = 2130771973;
        public static final int grow_from_topright_to_bottomleft = 2130771974;
        public static final int pump_bottom = 2130771975;
        public static final int pump_top = 2130771976;
        public static final int shrink_from_bottom = 2130771977;
        public static final int shrink_from_bottomleft_to_topright = 2130771978;
        public static final int shrink_from_bottomright_to_topleft = 2130771979;
        public static final int shrink_from_top = 2130771980;
        public static final int shrink_from_topleft_to_bottomright = 2130771981;
        public static final int shrink_from_topright_to_bottomleft = 2130771982;
    }

    public static final class attr {
        public static final int dateSelection = 2130903074;
        public static final int direction = 2130903075;
        public static final int showDevices = 2130903148;
        public static final int text = 2130903155;
        public static final int textPosition = 2130903166;
    }

    public static final class color {
        public static final int header_view_bgcolor = 2131034126;
        public static final int selected_view_bgcolor = 2131034131;
    }

    public static final class dimen {
        public static final int dividerHeight = 2131099665;
    }

    public static final class drawable {
        public static final int cellseparatorimage = 2131165335;
        public static final int cellseparatorimage2 = 2131165336;
        public static final int darkgrey = 2131165341;
        public static final int device__black = 2131165344;
        public static final int device__blue = 2131165345;
        public static final int device__blue_arrow = 2131165346;
        public static final int device__gray = 2131165347;
        public static final int device__red = 2131165348;
        public static final int device__selected = 2131165349;
        public static final int device__selected_old = 2131165350;
        public static final int device__transparent_red = 2131165351;
        public static final int extendedlist__cellbackground = 2131165355;
        public static final int extendedlist__headernext = 2131165356;
        public static final int extendedlist__headerprev = 2131165357;
        public static final int extendedlist__item_background = 2131165358;
        public static final int headerseparatorimage = 2131165365;
        public static final int mylocation = 2131165376;
        public static final int mylocation_man = 2131165377;
        public static final int rangeseekbar__seek_thumb_normal = 2131165384;
        public static final int rangeseekbar__seek_thumb_pressed = 2131165385;
    }

    public static final class id {
        public static final int bottom = 2131230763;
        public static final int horizontal = 2131230781;
        public static final int left = 2131230785;
        public static final int right = 2131230809;
        public static final int today = 2131230824;
        public static final int top = 2131230825;
        public static final int vertical = 2131230828;
        public static final int yesterday = 2131230830;
        public static final int zoomControl = 2131230831;
        public static final int zoomViewContainer = 2131230832;
    }

    public static final class layout {
        public static final int extendedlist__view = 2131361823;
    }

    public static final class string {
        public static final int ACIK = 2131558400;
        public static final int ACIKLAMA = 2131558401;
        public static final int ACIL_DURUM_ALARMI = 2131558402;
        public static final int ACIL_DURUM_SONA_ERDI = 2131558403;
        public static final int ADRES__Adres = 2131558404;
        public static final int ALARMLAR = 2131558405;
        public static final int ALARM_BILDIRIM_AYARLARI = 2131558406;
        public static final int ALARM_LISTESI = 2131558407;
        public static final int ALARM_RAPORLARI = 2131558408;
        public static final int ALARM_UYARILARI = 2131558409;
        public static final int ANI_HIZLANMA_ALARMI = 2131558410;
        public static final int ANI_YAVASLAMA = 2131558411;
        public static final int ANLIK_KONUM_ISTE = 2131558412;
        public static final int ANLIK_KONUM_ISTENDI = 2131558413;
        public static final int ARA = 2131558414;
        public static final int ARAC = 2131558415;
        public static final int ARAC_CINSI = 2131558417;
        public static final int ARAC_GSM_NO = 2131558418;
        public static final int ARAC_GUNLUK_OZET_RAPORU = 2131558419;
        public static final int ARAC_KOMUT_ISLEMLERI = 2131558420;
        public static final int ARAC_MARKASI = 2131558421;
        public static final int ARAC_MODELI = 2131558422;
        public static final int ARAC_TIPI = 2131558423;
        public static final int VELBEVEX_HARITALARI = 2131558424;
        public static final int VELBEVEX_UYGULAMASINDAN_CIKMAK_ISTIYORMUSUNUZ = 2131558425;
        public static final int AYARLAR = 2131558426;
        public static final int AYRINTILAR = 2131558427;
        public static final int BAGLANTI_AYARLARI = 2131558428;
        public static final int BASLANGICTA_BENI_HATIRLA = 2131558429;
        public static final int BILDIRIM_ALMAK_ISTEDIGINIZ_ALARMLARI_SECINIZ = 2131558430;
        public static final int BILDIRIM_SESINI_SECINIZ = 2131558431;
        public static final int BILDIRIM_SESI_1 = 2131558432;
        public static final int BILDIRIM_SESI_2 = 2131558433;
        public static final int BILDIRIM_SESLERI = 2131558434;
        public static final int BILGILENDIRME = 2131558435;
        public static final int BILGILERI_GUNCELLE = 2131558436;
        public static final int BILGILER_GUNCELLENDI = 2131558437;
        public static final int BILINMEYEN_SUNUCU_HATASI = 2131558438;
        public static final int BINA_BOLGE_ADI = 2131558440;
        public static final int BINA_BOLGE_EKLEME = 2131558441;
        public static final int BINA_BOLGE_KODU = 2131558442;
        public static final int BIR_HATA_OLUSTU_TEKRAR_DENEYIN = 2131558445;
        public static final int BOLGE = 2131558446;
        public static final int BOLGEDEN_CIKIS = 2131558447;
        public static final int BOLGEYE_GIRIS = 2131558448;
        public static final int BOLGE_TIPI = 2131558449;
        public static final int BOLGE_YARICAPI = 2131558450;
        public static final int BOYLAM = 2131558451;
        public static final int BUGUN = 2131558452;
        public static final int BU_ARACIN_BELIRTILEN_TARIH_ARALIGINDA_GECMIS_BILGISI_BULUNMAMAKTADIR = 2131558453;
        public static final int CEKILME = 2131558454;
        public static final int CEKILME_SONA_ERDI = 2131558455;
        public static final int CIHAZA_ELEKTRIK_GELDI_VE_CALISMAYA_BASLADI = 2131558456;
        public static final int CIHAZ_AKUYLE_CALISMAYA_BASLADI = 2131558457;
        public static final int CIHAZ_KAPANDI = 2131558458;
        public static final int CIHAZ_KAPATMA_BUTONUNA_BASILDI = 2131558459;
        public static final int CIHAZ_PILLE_CALISMAYA_BASLADI = 2131558460;
        public static final int CIHAZ_UYANDI = 2131558461;
        public static final int CIHAZ_UYUDU = 2131558462;
        public static final int CIKIS = 2131558463;
        public static final int DEGER = 2131558464;
        public static final int DEMO_KULLANIM_HAKKI_YOKTUR = 2131558465;
        public static final int DUN_VE_BUGUN = 2131558466;
        public static final int DURAKLAMA_ALARMI = 2131558467;
        public static final int DURAKLAMA_SURESI = 2131558468;
        public static final int DURAN_ARACLAR = 2131558469;
        public static final int EKIP = 2131558470;
        public static final int ENLEM = 2131558471;
        public static final int EVET = 2131558472;
        public static final int GECMIS_IZLEME = 2131558473;
        public static final int GENEL_RAPOR = 2131558474;
        public static final int GERI = 2131558475;
        public static final int GIRIS = 2131558476;
        public static final int GPRS_BAGLANTISI_KURULDU = 2131558477;
        public static final int GPS_KAPSAMINA_GIRILDI = 2131558478;
        public static final int GPS_KAPSAMINDAN_CIKILDI = 2131558479;
        public static final int GPS_SINYALI_ALAMAYAN_ARACLAR = 2131558480;
        public static final int GPS_SINYALI_ALINAMIYOR = 2131558481;
        public static final int GRUBA_ODAKLAN = 2131558482;
        public static final int GRUPLAR = 2131558483;
        public static final int GRUP_SECINIZ = 2131558484;
        public static final int GUN__gun = 2131558485;
        public static final int HAKKINDA = 2131558486;
        public static final int HAREKETLI_ARACLAR = 2131558487;
        public static final int HAREKET_ALARMI = 2131558488;
        public static final int HARITA = 2131558489;
        public static final int HARITA_SEC = 2131558490;
        public static final int HATA = 2131558491;
        public static final int HATALI_KART = 2131558492;
        public static final int HATALI_KART_HATA_NO_2 = 2131558493;
        public static final int HATALI_SICAKLIK_SENSOR_1 = 2131558494;
        public static final int HATALI_SICAKLIK_SENSOR_2 = 2131558495;
        public static final int HATALI_SICAKLIK_SENSOR_3 = 2131558496;
        public static final int HATALI_SICAKLIK_SENSOR_4 = 2131558497;
        public static final int HAYIR = 2131558498;
        public static final int HESABINIZLA_BIRDEN_FAZLA_OTURUM_ACILDI = 2131558499;
        public static final int HIBRIT = 2131558500;
        public static final int HIZ_ALARMI = 2131558501;
        public static final int HIZ_KM_S = 2131558502;
        public static final int HIZ_RAPORU = 2131558503;
        public static final int INVALID_TILE_IMAGE = 2131558504;
        public static final int IPTAL = 2131558505;
        public static final int ISLEM_BASARIYLA_TAMAMLANDI = 2131558506;
        public static final int ISLEM_GERCEKLESTIRILEMEDI = 2131558507;
        public static final int KAPALI = 2131558508;
        public static final int KAPI_ACIK_KALDI_SENSOR_1 = 2131558509;
        public static final int KAPI_ACIK_KALDI_SENSOR_2 = 2131558510;
        public static final int KAPI_ACIK_KALDI_SENSOR_3 = 2131558511;
        public static final int KAPI_ACIK_KALDI_SENSOR_4 = 2131558512;
        public static final int KAPI_ACILDI_SENSOR_1 = 2131558513;
        public static final int KAPI_ACILDI_SENSOR_2 = 2131558514;
        public static final int KAPI_ACILDI_SENSOR_3 = 2131558515;
        public static final int KAPI_ACILDI_SENSOR_4 = 2131558516;
        public static final int KAPI_KAPANDI_SENSOR_1 = 2131558517;
        public static final int KAPI_KAPANDI_SENSOR_2 = 2131558518;
        public static final int KAPI_KAPANDI_SENSOR_3 = 2131558519;
        public static final int KAPI_KAPANDI_SENSOR_4 = 2131558520;
        public static final int KAYDET = 2131558521;
        public static final int KM_TAKIP_BILGILERI = 2131558522;
        public static final int KONTAK_ACIK_SURESI = 2131558523;
        public static final int KONTAK_ACILDI = 2131558524;
        public static final int KONTAK_KAPANDI = 2131558525;
        public static final int KONUMUMU_GOSTER = 2131558526;
        public static final int KONUM_BEKLENIYOR = 2131558527;
        public static final int KONUM_BILGISI = 2131558528;
        public static final int KONUM_BILGISI_ALINAMAYAN_ARACLAR = 2131558529;
        public static final int KONUM_SERVISI = 2131558530;
        public static final int KONUM_SERVISI_ETKINLESTIRILEMEDI = 2131558531;
        public static final int KONUM_SERVISI_KAPALI = 2131558532;
        public static final int KULLANICI_ADI = 2131558533;
        public static final int KULLANICI_ADI_VEYA_SIFRE_HATALI = 2131558534;
        public static final int KULLANICI_KODU = 2131558535;
        public static final int KULLANICI_KODU_2 = 2131558536;
        public static final int KULLANICI_TANIMLI_GRUPLAR = 2131558537;
        public static final int KULLANILABILIR_BELLEK_AZALIYOR_PROGRAM_KAPATILABILIR = 2131558538;
        public static final int KULLANIM_SURESI_BITMISTIR = 2131558539;
        public static final int LISTE = 2131558540;
        public static final int LUTFEN_DAHA_SONRA_TEKRAR_DENEYINIZ = 2131558542;
        public static final int LUTFEN_TUM_ALANLARI_DOLDURUNUZ = 2131558543;
        public static final int MESAFE_SAYACI_KM = 2131558544;
        public static final int OKUYUCU_CALISMIYOR = 2131558545;
        public static final int OLASI_KAZA = 2131558546;
        public static final int OLASI_KAZA_GPS = 2131558547;
        public static final int OTOYOL_HIZ_ALARMI = 2131558548;
        public static final int PLAKA = 2131558549;
        public static final int RAPORLAR = 2131558551;
        public static final int ROLANTI_ALARMI = 2131558553;
        public static final int ROLANTI_SONA_ERDI = 2131558554;
        public static final int ROLANTI_SURESI = 2131558555;
        public static final int ROTADAN_CIKILDI = 2131558557;
        public static final int ROTALAR = 2131558558;
        public static final int ROTAYA_GIRILDI = 2131558559;
        public static final int ROTA_YUKLENIYOR = 2131558560;
        public static final int ROTA_ZAMANI_ASILDI = 2131558561;
        public static final int SATIN_AL = 2131558562;
        public static final int SATIN_ALMAK_ISTER_MISINIZ = 2131558563;
        public static final int SATIN_ALMA_DEVAM_EDIYOR = 2131558564;
        public static final int SAVRULMA = 2131558565;
        public static final int SECENEKLER = 2131558566;
        public static final int SECIME_ODAKLAN = 2131558567;
        public static final int SEHIR_DISI_HIZ_ALARMI = 2131558568;
        public static final int SEHIR_ICI_HIZ_ALARMI = 2131558569;
        public static final int SESLE_BILDIRIM = 2131558570;
        public static final int SESLE_BILDIRIMI_ACIP_KAPATIN = 2131558571;
        public static final int SICAKLIK = 2131558572;
        public static final int SICAKLIK_ALARMI_SENSOR_1 = 2131558573;
        public static final int SICAKLIK_ALARMI_SENSOR_2 = 2131558574;
        public static final int SICAKLIK_ALARMI_SENSOR_3 = 2131558575;
        public static final int SICAKLIK_ALARMI_SENSOR_4 = 2131558576;
        public static final int SICAKLIK_RAPORU = 2131558577;
        public static final int SICAKLIK_SENSOR_1 = 2131558578;
        public static final int SICAKLIK_SENSOR_2 = 2131558579;
        public static final int SICAKLIK_SENSOR_3 = 2131558580;
        public static final int SICAKLIK_SENSOR_4 = 2131558581;
        public static final int SICAKLIK_TARIHI_SENSOR_1 = 2131558582;
        public static final int SICAKLIK_TARIHI_SENSOR_2 = 2131558583;
        public static final int SICAKLIK_TARIHI_SENSOR_3 = 2131558584;
        public static final int SICAKLIK_TARIHI_SENSOR_4 = 2131558585;
        public static final int SISTEM_TANIMLI_GRUPLAR = 2131558586;
        public static final int SON_3_GUN = 2131558589;
        public static final int SON_5_GUN = 2131558591;
        public static final int SON_7_GUN = 2131558593;
        public static final int SUNUCU_ADRESI = 2131558595;
        public static final int SUNUCU_ADRESINI_GIR = 2131558596;
        public static final int SUNUCU_BAGLANTISINDA_HATA_MEYDANA_GELDI = 2131558597;
        public static final int SUNUCU_BILGILERI = 2131558598;
        public static final int SUNUCU_PORT_NO = 2131558599;
        public static final int SUNUCU_PORT_NO_GIR = 2131558600;
        public static final int SURUCU = 2131558601;
        public static final int SURUCU_GSM_NO = 2131558602;
        public static final int SURUCU_TANIMA_BIRIMI = 2131558603;
        public static final int SUTUNLARI_SIRALA = 2131558604;
        public static final int Seciniz = 2131558605;
        public static final int TAMAM = 2131558606;
        public static final int TAMAMLANMAMIS_SATIN_ALMA_TESPIT_EDILDI = 2131558607;
        public static final int TARIH = 2131558608;
        public static final int TEKNIK_BIR_HATA_MEYDANA_GELDI = 2131558609;
        public static final int TEMIZLE = 2131558610;
        public static final int TESEKKUR_EDERIZ = 2131558611;
        public static final int TITRESIMLE_BILDIRIM = 2131558612;
        public static final int TITRESIMLE_BILDIRIMI_ACIP_KAPATIN = 2131558613;
        public static final int TRAFIK = 2131558614;
        public static final int TUMU = 2131558615;
        public static final int TUM_ARACLAR = 2131558616;
        public static final int TUM_HAKLARI_SAKLIDIR_COPYRIGHT_YIL_VELBEVEX = 2131558617;
        public static final int TUR = 2131558618;
        public static final int TUTARSIZLIK_TESPIT_EDILDI = 2131558619;
        public static final int UYARI = 2131558620;
        public static final int UYDU = 2131558621;
        public static final int UYELIGINIZIN_BITECEGI_TARIH = 2131558622;
        public static final int UYELIGINIZI_UZATMAK_ISTER_MISINIZ = 2131558623;
        public static final int UYELIK_BILGILERI = 2131558624;
        public static final int VAZGEC = 2131558625;
        public static final int YAKIT_LITRE = 2131558626;
        public static final int YAKIT_RAPORU = 2131558627;
        public static final int YAKIT_YUZDE = 2131558628;
        public static final int YETERSIZ_BELLEK_UYARISI = 2131558631;
        public static final int YETKI_HATASI = 2131558632;
        public static final int YUK = 2131558633;
        public static final int YUKLENIYOR = 2131558634;
        public static final int dk_DAKIKA = 2131558651;
        public static final int saat_hr = 2131558653;
        public static final int saniye_sn = 2131558654;
    }

    public static final class style {
        public static final int Animations = 2131623940;
        public static final int Animations_PopDownMenu = 2131623941;
        public static final int Animations_PopDownMenu_Center = 2131623942;
        public static final int Animations_PopDownMenu_Left = 2131623943;
        public static final int Animations_PopDownMenu_Reflect = 2131623944;
        public static final int Animations_PopDownMenu_Right = 2131623945;
        public static final int Animations_PopUpMenu = 2131623946;
        public static final int Animations_PopUpMenu_Center = 2131623947;
        public static final int Animations_PopUpMenu_Left = 2131623948;
        public static final int Animations_PopUpMenu_Reflect = 2131623949;
        public static final int Animations_PopUpMenu_Right = 2131623950;
        public static final int AppBaseTheme = 2131623951;
        public static final int AppTheme = 2131623952;
    }

    public static final class styleable {
        public static final int CarouselView_direction = 0;
        public static final int[] CarouselView = {R.attr.direction};
        public static final int CompoundButton_android_button = 0;
        public static final int[] CompoundButton = {16843015};
        public static final int DateSelector_dateSelection = 0;
        public static final int[] DateSelector = {R.attr.dateSelection};
        public static final int[] Device = {R.attr.showDevices};
        public static final int Device_showDevices = 0;
        public static final int TextProgressBar_text = 0;
        public static final int TextProgressBar_textPosition = 1;
        public static final int[] TextProgressBar = {R.attr.text, R.attr.textPosition};
    }

    public static final class xml {
        public static final int preferences = 2131755008;
    }
}
