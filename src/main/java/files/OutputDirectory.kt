package files

/**
 * 輸出檔案 (影片轉檔等) 的資料夾，MMApplication 啟動時清掉七天前的舊檔後設定
 */
object OutputDirectory {
    var dir: String? = null
        private set

    @JvmStatic
    fun setPath(path: String) {
        dir = path
    }
}
