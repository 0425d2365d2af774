package functions

/**
 * 一個參數、沒有回傳值的 callback (Java 可直接傳 lambda)
 */
fun interface OneArgFunction<T> {
    fun invoke(arg: T)
}
