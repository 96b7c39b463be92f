/*
 * One card's details, serialized in lists by CardListConverter. Every field is non-null.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao

class CardInfo(var cardNumber: String,
               var cardType: String,
               var firstName: String,
               var laseName: String,
               var bankID: String,
               var bankIDDesc: String,
               var description: String,
               var createBranchCode: String,
               var enabled: Boolean,
               var rank: Int){
}
