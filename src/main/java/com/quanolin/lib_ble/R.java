package com.quanolin.lib_ble;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int VT_VTOY_FUN01 = 2131886096;
        public static final int VT_VTOY_FUN06 = 2131886097;
        public static final int VT_VTOY_LR_101 = 2131886098;
        public static final int VT_VTOY_LR_102 = 2131886099;
        public static final int VT_VTOY_LR_103 = 2131886100;
        public static final int VT_VTOY_LR_104 = 2131886101;
        public static final int VT_VTOY_LR_105 = 2131886102;
        public static final int VT_VTOY_LR_106 = 2131886103;
        public static final int VT_VTOY_LR_107 = 2131886104;
        public static final int VT_VTOY_LR_108 = 2131886105;
        public static final int VT_VTOY_LR_109 = 2131886106;
        public static final int VT_VTOY_LR_10a = 2131886107;
        public static final int VT_VTOY_LR_10b = 2131886108;
        public static final int VT_VTOY_LR_10c = 2131886109;
        public static final int VT_VTOY_ODV03 = 2131886110;
        public static final int VT_VTOY_ODV11 = 2131886111;
        public static final int VT_VTOY_ODV12 = 2131886112;
        public static final int VT_VTOY_ODV14 = 2131886113;
        public static final int VT_VTOY_SMV01A = 2131886114;
        public static final int VT_VTOY_SMV05 = 2131886115;
        public static final int VT_VTOY_SMV06 = 2131886116;
        public static final int VT_VTOY_SMV07C = 2131886117;
        public static final int VT_VTOY_SMV07D = 2131886118;
        public static final int VT_VTOY_SMV08 = 2131886119;
        public static final int VT_VTOY_SMV15 = 2131886120;
        public static final int VT_VTOY_SMV16 = 2131886121;
        public static final int VT_VTOY_SMV18 = 2131886122;
        public static final int VT_VTOY_SMV23 = 2131886123;
        public static final int VT_VTOY_SMV26 = 2131886124;
        public static final int VT_VTOY_SMV27 = 2131886125;
        public static final int VT_VTOY_SMV28 = 2131886126;
        public static final int VT_VTOY_SMV32 = 2131886127;
        public static final int VT_VTOY_SMV33 = 2131886128;
        public static final int VT_VTOY_SMV40 = 2131886129;
        public static final int VT_VTOY_SMV42 = 2131886130;
        public static final int VT_VTOY_SMV45 = 2131886131;
        public static final int VT_VTOY_SMV48 = 2131886132;
        public static final int VT_VTOY_VINI = 2131886133;
        public static final int VT_TOY_LIZI = 2131886095;
        public static final int scan_frequently = 2131887485;

        private string() {
        }

    }
}
