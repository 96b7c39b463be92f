/*
 * Wraps one AccountFull instance so it travels as a single object.
 */
package bravetia.com.hamrahbanksepah.utils.events

import bravetia.com.hamrahbanksepah.utils.accounts.AccountFull

class ItemHolder (item: AccountFull){

    val item = item
}
