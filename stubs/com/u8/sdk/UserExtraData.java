/* Stand-in for the U8SDK host framework's UserExtraData (role data the game submits; unread here). */
package com.u8.sdk;

public class UserExtraData {
}
