/*
 * Wraps one FilterData value so it travels as a single object.
 */
package bravetia.com.hamrahbanksepah.utils.events

import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class FilterHolder(filterData: FilterData) {

    val filterData = filterData
}
