// Stand-in for the ad SDK (not served by any registry): a crash report request, sent as JSON.
package com.qq.e.o.d.a;

public class acrr {
    private String hm;
    private String ht;
    private String ov;
    private String ch;
    private String ei;
    private String si;
    private int nt;
    private String pkg;
    private String apv;
    private String svm;
    private String cid;
    private String desp;

    public void setHm(String hm) { this.hm = hm; }

    public void setHt(String ht) { this.ht = ht; }

    public void setOv(String ov) { this.ov = ov; }

    public void setCh(String ch) { this.ch = ch; }

    public void setEi(String ei) { this.ei = ei; }

    public void setSi(String si) { this.si = si; }

    public void setNt(int nt) { this.nt = nt; }

    public void setPkg(String pkg) { this.pkg = pkg; }

    public void setApv(String apv) { this.apv = apv; }

    public void setSvm(String svm) { this.svm = svm; }

    public void setCid(String cid) { this.cid = cid; }

    public void setDesp(String desp) { this.desp = desp; }
}
