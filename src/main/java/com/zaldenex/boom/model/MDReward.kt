/*
 * Holds diamond and money amounts from JSON, each defaulting to zero.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDReward(@SerializedName("diamond") val diamond: Int = 0,
                         @SerializedName("money") val money: Int = 0) : Serializable {
          /**
           * Plain sum of both amounts: diamond 5 and money 20 give 25.
           */
          fun getTotal() : Int {
              return diamond + money
          }
}
