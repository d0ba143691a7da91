/*
 * Declares a generic type with no members, which CardPageTransformer accepts and stores.
 */
package assess.brivetec.com.library.custom.viewPager;

public interface PageHolder<T> {
}
