/*
 * Holds a host's display values (hostName, hostIcon, hostUserId, hostHxName) and a banned flag. It
 * is created through a fluent builder and read back through getters. build() passes every builder
 * value to the package-private constructor in one step, so code outside this package can only
 * create a HostBo through builder(). Unlike its sibling objects, HostBo also has public setters,
 * so its fields can still change after it is built.
 */
package com.cloud.partner.campus.bo;

public class HostBo {
    private String hostName;
    private String hostIcon;
    private String hostUserId;
    private String hostHxName;
    private boolean banned;

    /**
     * Package-private, so callers outside this package go through builder(). Arguments are stored
     * as given, with no null checks.
     */
    HostBo(String hostName,String hostIcon,String hostUserId,String hostHxName,boolean banned){
        this.hostName = hostName;
        this.hostIcon = hostIcon;
        this.hostUserId = hostUserId;
        this.hostHxName = hostHxName;
        this.banned = banned;
    }

    public static  HostBoBuilder builder()
    {
        return new HostBoBuilder();
    }

    /**
     * The setters change a built HostBo in place, so every caller holding the same instance sees
     * the change.
     */
    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setHostHxName(String hostHxName) {
        this.hostHxName = hostHxName;
    }

    public void setHostIcon(String hostIcon) {
        this.hostIcon = hostIcon;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public String getHostName(){
        return hostName;
    }
    public String getHostIcon(){
        return hostIcon;
    }
    public String getHostUserId(){
        return hostUserId;
    }
    public String getHostHxName(){
        return hostHxName;
    }
    public boolean isBanned(){
        return banned;
    }

    public static class HostBoBuilder {
        private String hostName;
        private String hostIcon;
        private String hostUserId;
        private String hostHxName;
        /**
         * Stays false unless banned(true) is called, so a host built without that call is not
         * banned.
         */
        private boolean banned;

        HostBoBuilder() {
        }

        public HostBo.HostBoBuilder banned(boolean banned) {
            this.banned = banned;
            return this;
        }

        /**
         * Copies the builder's current values into a new HostBo, and fields never set arrive as
         * null. The builder can be changed or reused afterwards without affecting instances
         * already built.
         */
        public HostBo build() {
            return new HostBo(this.hostName, this.hostIcon, this.hostUserId, this.hostHxName,this.banned);
        }

        public HostBo.HostBoBuilder hostHxName(String hostHxName) {
            this.hostHxName = hostHxName;
            return this;
        }

        public HostBo.HostBoBuilder hostIcon(String hostIcon) {
            this.hostIcon = hostIcon;
            return this;
        }

        public HostBo.HostBoBuilder hostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public HostBo.HostBoBuilder hostUserId(String hostUserId) {
            this.hostUserId = hostUserId;
            return this;
        }

        public String toString() {
            return "HostBo.HostBoBuilder(hostName=" + this.hostName + ", hostIcon=" + this.hostIcon + ", hostUserId=" + this.hostUserId + ", hostHxName=" + this.hostHxName + ", banned=" + this.banned + ")";
        }
    }
}
