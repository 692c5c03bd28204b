package notlite;

import projekt.theme.common.R;

/**
 * Raw resources: the aapt binary of each ABI
 */
public final class mx3 {
    public static final int aapt_arm = R.raw.aapt_arm;
    public static final int aapt_arm64 = R.raw.aapt_arm64;
    public static final int aapt_x86 = R.raw.aapt_x86;
}
