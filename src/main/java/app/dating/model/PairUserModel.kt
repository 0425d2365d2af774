/*
 * Describes a set of pairing conditions plus a money amount and a requirement type, built through
 * its constructor and compared by value across all seven fields. The lists compare element by
 * element in order, so the same interests in another order make two instances unequal.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PairUserModel(
    @SerializedName("gender")
    val gender: Int?, //配對條件：性別
    @SerializedName("age")
    val age: ArrayList<Long>, //配對條件：年齡區間
    @SerializedName("interest")
    val interest: ArrayList<Int>?, //配對條件：興趣
    @SerializedName("character")
    val character: ArrayList<Int>?,
    @SerializedName("sign_id")
    val signId: Int?,
    @SerializedName("pair_money")
    var pairMoney: Int,
    @SerializedName("requirement_type")
    val requirementType: Int
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairUserModel) return false

        if (gender != other.gender) return false
        if (age != other.age) return false
        if (interest != other.interest) return false
        if (character != other.character) return false
        if (signId != other.signId) return false
        if (pairMoney != other.pairMoney) return false
        if (requirementType != other.requirementType) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields hash as 0 when null. A null interest list and an empty one still differ,
        // since an empty ArrayList hashes to 1 and equals treats null and a list as unequal.
        var result = gender ?: 0
        result = 31 * result + age.hashCode()
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (character?.hashCode() ?: 0)
        result = 31 * result + (signId?.hashCode() ?: 0)
        // pairMoney is the only var, and it feeds both equals and hashCode. Changing it while an
        // instance sits in a HashSet, or serves as a HashMap key, leaves the instance filed under
        // its old hash.
        result = 31 * result + pairMoney
        result = 31 * result + requirementType
        return result
    }

    override fun toString(): String {
        return "MDOPairUser(gender=$gender, age=$age, interest=$interest, character=$character, sign=$signId, money=$pairMoney, type=$requirementType)"
    }
}
