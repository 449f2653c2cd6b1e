/*
 * Holds two public String fields with plain getters and setters. Nothing checks or changes the
 * values, and each stays null until it is set.
 */
package com.tortador.amoled.on.screen.always;

public class Fingertechsol_Model {



    public String admob_interid;


    public String admob_appid;



    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }


    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

}
