/* Stand-in for the EaseUI chat kit's EaseCustomChatRowProvider (the kit is not served by any
   registry): custom message rows; the app supplies none, so only the type is needed. */
package com.hyphenate.easeui.widget.chatrow;

/**
 * Declares no methods, unlike EaseUI's interface, which supplies custom row types and their views.
 */
public interface EaseCustomChatRowProvider {
}
