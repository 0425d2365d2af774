/*
 * UpdateSnackbar starts in FLEXIBLE, and only FLEXIBLE registers for install progress.
 */
package app.update

/** 應用程式內更新的方式：背景下載後提示安裝，或全螢幕立即更新 */
enum class UpdateMode {
    FLEXIBLE,
    IMMEDIATE
}
