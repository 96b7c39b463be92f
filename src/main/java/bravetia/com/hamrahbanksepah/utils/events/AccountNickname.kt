/*
 * Pairs an account number with its nickname, both kept unchanged as given.
 */
package bravetia.com.hamrahbanksepah.utils.events

class AccountNickname (accountNumber: String, nickName: String){
    val nickName = nickName
    val accountNumber = accountNumber
}
