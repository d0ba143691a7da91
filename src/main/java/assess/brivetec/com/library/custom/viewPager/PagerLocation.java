/*
 * Names the side of the selected page a page lies on; PagerUtils.getLocation picks one.
 */
package assess.brivetec.com.library.custom.viewPager;

public enum PagerLocation {
    LIFT,
    RIGHT,
    MIDDLE
}
