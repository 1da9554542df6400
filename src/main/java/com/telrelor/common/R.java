package com.telrelor.common;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int disappear=0x7f010000;
        public static final int grow_from_bottom=0x7f010001;
        public static final int grow_from_bottomleft_to_topright=0x7f010002;
        public static final int grow_from_bottomright_to_topleft=0x7f010003;
        public static final int grow_from_top=0x7f010004;
        public static final int grow_from_topleft_to_bottomright=0x7f010005;
        public static final int grow_from_topright_to_bottomleft=0x7f010006;
        public static final int pump_bottom=0x7f010007;
        public static final int pump_top=0x7f010008;
        public static final int shrink_from_bottom=0x7f010009;
        public static final int shrink_from_bottomleft_to_topright=0x7f01000a;
        public static final int shrink_from_bottomright_to_topleft=0x7f01000b;
        public static final int shrink_from_top=0x7f01000c;
        public static final int shrink_from_topleft_to_bottomright=0x7f01000d;
        public static final int shrink_from_topright_to_bottomleft=0x7f01000e;
    }
    public static final class attr {
        public static final int dateSelection=0x7f030022;
        /** Direction of the carousel view
        */
        public static final int direction=0x7f030023;
        public static final int text=0x7f030073;
        public static final int textPosition=0x7f03007e;
    }
    public static final class color {
        public static final int header_view_bgcolor=0x7f05000e;
        public static final int selected_view_bgcolor=0x7f050013;
    }
    public static final class dimen {
        public static final int dividerHeight=0x7f060011;
    }
    public static final class drawable {
        public static final int cellseparatorimage=0x7f070097;
        public static final int cellseparatorimage2=0x7f070098;
        public static final int darkgrey=0x7f07009d;
        public static final int extendedlist__cellbackground=0x7f0700ab;
        public static final int extendedlist__headernext=0x7f0700ac;
        public static final int extendedlist__headerprev=0x7f0700ad;
        public static final int extendedlist__item_background=0x7f0700ae;
        public static final int headerseparatorimage=0x7f0700b5;
        public static final int rangeseekbar__seek_thumb_normal=0x7f0700c8;
        public static final int rangeseekbar__seek_thumb_pressed=0x7f0700c9;
    }
    public static final class id {
        public static final int bottom=0x7f08002b;
        public static final int horizontal=0x7f08003d;
        public static final int left=0x7f080041;
        public static final int right=0x7f080059;
        public static final int today=0x7f080068;
        public static final int top=0x7f080069;
        public static final int vertical=0x7f08006c;
        public static final int yesterday=0x7f08006e;
    }
    public static final class layout {
        public static final int extendedlist__view=0x7f0a001f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0e000f;
        /** Application theme.
         */
        public static final int AppTheme=0x7f0e0010;
        public static final int Animations=0x7f0e0004;
        public static final int Animations_PopDownMenu=0x7f0e0005;
        public static final int Animations_PopDownMenu_Center=0x7f0e0006;
        public static final int Animations_PopDownMenu_Left=0x7f0e0007;
        public static final int Animations_PopDownMenu_Reflect=0x7f0e0008;
        public static final int Animations_PopDownMenu_Right=0x7f0e0009;
        public static final int Animations_PopUpMenu=0x7f0e000a;
        public static final int Animations_PopUpMenu_Center=0x7f0e000b;
        public static final int Animations_PopUpMenu_Left=0x7f0e000c;
        public static final int Animations_PopUpMenu_Reflect=0x7f0e000d;
        public static final int Animations_PopUpMenu_Right=0x7f0e000e;
    }
    public static final class styleable {
        /** Attributes for the CarouselView.
             @see #CarouselView_direction
         */
        public static final int[] CarouselView = {
            0x7f030023
        };
        /** <p>This symbol is the offset where the {@link com.telrelor.common.R.attr#direction}
 attribute's value can be found in the {@link #CarouselView} array.

 @attr name com.telrelor.common:direction
        */
        public static final int CarouselView_direction = 0;
        /** <p>This symbol is the offset where the {@link android.R.attr#button}
 attribute's value can be found in the {@link #CompoundButton} array.

 @attr name android:button
        */
        public static final int CompoundButton_android_button = 0;
        /** Attributes for the CompoundButton.
         */
        public static final int[] CompoundButton = {
            0x01010107
        };
        /** Attributes for the DateSelector.
             @see #DateSelector_dateSelection
         */
        public static final int[] DateSelector = {
            0x7f030022
        };
        /** <p>This symbol is the offset where the {@link com.telrelor.common.R.attr#dateSelection}
 attribute's value can be found in the {@link #DateSelector} array.

 @attr name com.telrelor.common:dateSelection
        */
        public static final int DateSelector_dateSelection = 0;
        /** Attributes for the TextProgressBar.
             @see #TextProgressBar_text
             @see #TextProgressBar_textPosition
         */
        public static final int[] TextProgressBar = {
            0x7f030073, 0x7f03007e
        };
        /** <p>This symbol is the offset where the {@link com.telrelor.common.R.attr#text}
 attribute's value can be found in the {@link #TextProgressBar} array.

 @attr name com.telrelor.common:text
        */
        public static final int TextProgressBar_text = 0;
        /** <p>This symbol is the offset where the {@link com.telrelor.common.R.attr#textPosition}
 attribute's value can be found in the {@link #TextProgressBar} array.

 @attr name com.telrelor.common:textPosition
        */
        public static final int TextProgressBar_textPosition = 1;
    }
}
