/*
 * Combines the favorite, joined and recommended results of one refresh into a single Triple by
 * taking the fourth destructured component of each, in that order. The order must match the
 * destructuring in refreshGroupData.
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDGroup

object GroupListZipper {

    fun zipResults(favoriteResult: APIArrayResultKT<MDGroup>, allResult: APIArrayResultKT<MDGroup>, officeResult: APIArrayResultKT<MDGroup>): Triple<ArrayList<MDGroup>, ArrayList<MDGroup>, ArrayList<MDGroup>> {
        val favoriteGroups = favoriteResult.component4()
        val allGroups = allResult.component4()
        val officeGroups = officeResult.component4()
        return Triple(favoriteGroups, allGroups, officeGroups)
    }
}
