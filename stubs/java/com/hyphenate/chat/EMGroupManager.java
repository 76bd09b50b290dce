/* Stand-in for the Hyphenate chat SDK's EMGroupManager (the SDK is not served by any registry):
   the app uses no groups, so there are none to load. */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
