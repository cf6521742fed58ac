// Stand-in for XPopup's popup options (com.lxj.xpopup, not served): the flags the app sets on a popup.
// A null flag keeps the popup's default.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean enableDrag;
    public Boolean autoDismiss;
    public Boolean dismissOnBackPressed;
    public Boolean dismissOnTouchOutside;
    public Boolean autoOpenSoftInput;
    public Boolean hasShadowBg;
    public Boolean highlightBound;
    public Boolean isViewMode;
}
