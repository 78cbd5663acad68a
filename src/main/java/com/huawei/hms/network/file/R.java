package com.huawei.hms.network.file;

/**
 * App resource file
 */
public final class R {
    private R() {
    }

    /**
     * Array record
     */
    public static final class array {
        public static final int huawei_module_network_services = 2130903040;

        private array() {
        }
    }

    /**
     * string record
     */
    public static final class string {
        public static final int networkkit_httpdns_domain = 2131821356;
        public static final int aimodule_exclude_domain = 2131820712;
        public static final int spec_ip_0 = 2131821565;
        public static final int spec_ip_1 = 2131821566;
        public static final int spec_ip_2 = 2131821567;

        private string() {
        }
    }
}
