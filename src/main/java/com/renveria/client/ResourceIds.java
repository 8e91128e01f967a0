/*
 * Groups view ids from the generated R.id class into five fixed arrays, so callers can loop over
 * related views instead of naming each id. The arrays hold ids only, not views.
 */
package com.renveria.client;

/**
 * R 资源ID数组
 */
public final class ResourceIds {

    /**
     * Eleven ids; array order is the order any loop over it visits them.
     */
    public static final int[] firstResourceIds = { R.id.btn_privacy_protocol_hunan_main, R.id.btn_privacy_protocol_fujian_main,
            R.id.btn_privacy_protocol_tianyi_main, R.id.btn_hunan_section_main, R.id.branch_imgbtn_main, R.id.fujian_branch_imgbtn_main,
            R.id.btn_protocol, R.id.btn_hunan_section, R.id.btn_no_ip_login, R.id.btn_fujian_branch_main, R.id.btn_branch_imgbtn_main };
    public static final int[] secondResourceIds = { R.id.branch_imgbtn, R.id.fujian_branch_imgbtn, R.id.btn_hunan_branch_main_branch,
            R.id.btn_fujian_branch_main_branch, R.id.tianyi_branch_imgbtn, R.id.btn_hunan_branch, R.id.btn_fujian_branch,
            R.id.btn_new_black_tianyi_branch };
    public static final int[] thirdResourceIds = { R.id.circle_num_four, R.id.circle_num_three, R.id.circle_num_two, R.id.btn_next_four,
            R.id.btn_next_three, R.id.btn_next_two, R.id.btn_begin_book };
    public static final int[] fourthResourceIds = { R.id.book_title1, R.id.book_title2, R.id.book_title3 };
    /**
     * A one-element array, so a loop over it visits exactly one id.
     */
    public static final int[] fifthResourceIds = { R.id.data_stub };

}
