/* Small working replacement for the ConvenientBanner widget's holder factory: makes one Holder per banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
