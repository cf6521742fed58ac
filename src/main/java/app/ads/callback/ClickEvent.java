package app.ads.callback;

public enum ClickEvent {

    click_ADExposure("DJ_Event_ADExposure", "广告曝光"),
    click_ADClick("DJ_Event_ADClick","广告点击"),
    click_ADSuc("DJ_Event_ADSuc","广告请求"),
    click_BtnClick("DJ_Event_BtnClick","按钮点击");

    public String eventName;

    /**
     * Only the event name is stored; key is dropped, so the Chinese labels are not available at runtime.
     */
    ClickEvent(String value, String key) {
        this.eventName = value;
    }
}
