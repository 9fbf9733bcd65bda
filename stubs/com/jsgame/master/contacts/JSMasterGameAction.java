/* Replacement for the JSMaster base SDK, which no registry serves: the role events a game reports. */
package com.jsgame.master.contacts;

public enum JSMasterGameAction {
    ENTER_SERVER, LEVEL_UP, ROLE_LOGOUT
}
