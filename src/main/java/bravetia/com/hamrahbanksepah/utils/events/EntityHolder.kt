/*
 * Wraps one CardEntity, received as jsonobject, under the property entity.
 */
package bravetia.com.hamrahbanksepah.utils.events

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity

class EntityHolder (jsonobject: CardEntity){

    val entity = jsonobject
}
