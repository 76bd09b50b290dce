/* Stand-in for the EaseUI chat kit's EaseUI (the kit, a UI on the Hyphenate chat service, is not
   served by any registry): initialised once with the app context and the chat options. */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EMOptions options;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** True on the first call; false when it has already been initialised. */
    public synchronized boolean init(Context context, EMOptions options) {
        // Unlike EaseUI, which also initialises the chat client, this stub only stores the context
        // and options.
        if (appContext != null) {
            return false;
        }
        this.appContext = context.getApplicationContext();
        this.options = options;
        return true;
    }
}
