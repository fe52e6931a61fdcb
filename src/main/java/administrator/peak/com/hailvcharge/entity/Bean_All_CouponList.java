package administrator.peak.com.hailvcharge.entity;

/**
 * Answer of the coupon center (62): the coupons on offer, in the form of my coupons' list.
 */
public class Bean_All_CouponList extends Bean_MycouponList {
}
