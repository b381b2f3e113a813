/*
 * Gson-mapped holder for a domain configuration. The top level maps five JSON keys to DomainBean
 * entries, and each DomainBean holds four host strings: one base and three regional ones. Gson
 * fills the fields directly through their SerializedName keys, so the setters matter only to code
 * that builds or patches a config by hand. A key missing from the JSON leaves its field null, so
 * each getter can return null.
 */
package com.quanolin.http.domain;

import com.google.gson.annotations.SerializedName;

public class DomainConfig {
    @SerializedName("account")
    private DomainBean account;
    @SerializedName("magicmotion")
    private DomainBean magicMotion;
    /**
     * Hyphenated JSON keys are not valid Java identifiers, so SerializedName maps them to
     * camel-case fields. A field can be renamed freely, but changing an annotation string stops
     * that key from being parsed.
     */
    @SerializedName("magicmotion-game")
    private DomainBean magicMotionGame;
    @SerializedName("kegel")
    private DomainBean kegel;
    @SerializedName("magicmotion-remote")
    private DomainBean magicMotionRemote;

    public DomainBean getAccount() {
        return account;
    }

    public DomainBean getKegel() {
        return kegel;
    }

    public DomainBean getMagicMotion() {
        return magicMotion;
    }

    public DomainBean getMagicMotionGame() {
        return magicMotionGame;
    }

    public DomainBean getMagicMotionRemote() {
        return magicMotionRemote;
    }

    public void setAccount(DomainBean account) {
        this.account = account;
    }

    public void setKegel(DomainBean kegel) {
        this.kegel = kegel;
    }

    public void setMagicMotion(DomainBean magicMotion) {
        this.magicMotion = magicMotion;
    }

    public void setMagicMotionGame(DomainBean magicMotionGame) {
        this.magicMotionGame = magicMotionGame;
    }

    public void setMagicMotionRemote(DomainBean magicMotionRemote) {
        this.magicMotionRemote = magicMotionRemote;
    }

    /**
     * Static nested class, so an instance can be created without a DomainConfig. The same
     * four-string shape is reused for every entry in the config.
     */
    public static class DomainBean {
        /**
         * Nothing here chooses between base and the regional strings; callers pick which getter to
         * use.
         */
        @SerializedName("base")
        private String base;
        @SerializedName("america")
        private String america;
        @SerializedName("europe")
        private String europe;
        @SerializedName("asia")
        private String asia;

        public String getAmerica() {
            return america;
        }

        public String getAsia() {
            return asia;
        }

        public String getBase() {
            return base;
        }

        public String getEurope() {
            return europe;
        }

        public void setAmerica(String america) {
            this.america = america;
        }

        public void setAsia(String asia) {
            this.asia = asia;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setEurope(String europe) {
            this.europe = europe;
        }

        @Override
        public String toString() {
            // Each value is wrapped in quotes, so a missing host prints as 'null' inside the
            // quotes.
            return "DomainBean{" +
                    "base='" + base + '\'' +
                    ", america='" + america + '\'' +
                    ", europe='" + europe + '\'' +
                    ", asia='" + asia + '\'' +
                    '}';
        }
    }
}
