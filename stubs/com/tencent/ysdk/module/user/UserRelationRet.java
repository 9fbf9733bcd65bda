/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): a friends-list result. */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
