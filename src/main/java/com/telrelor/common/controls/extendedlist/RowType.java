/*
 * Row kinds; each picks the background and text colours that RowView applies.
 */
package com.telrelor.common.controls.extendedlist;

public enum RowType {
	Header, Selected, Normal;
}
