/*
 * Fills a click slot without any effect. It holds no state, so one shared instance is reused.
 */
package com.cynetra;

import android.view.View;

// Click listener that does nothing
final class NoOpClickListener3 implements View.OnClickListener {
    public static final NoOpClickListener3 instance = new NoOpClickListener3();

    @Override
    public final void onClick(View view) {
    }
}
