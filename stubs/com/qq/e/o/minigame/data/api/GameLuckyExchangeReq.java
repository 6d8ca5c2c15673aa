// Stand-in for the mini-game SDK (not served by any registry): a prize exchange request, sent as JSON
// (fields left unset are left out).
package com.qq.e.o.minigame.data.api;

import java.util.Map;

public class GameLuckyExchangeReq {
    private Map<String, String> terminalInfo;
    private String userId;
    private int recordId;
    private String contactPhone;
    private String contactName;
    private String contactAddress;
    private String contactRemark;

    public void setTerminalInfo(Map<String, String> terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }
}
