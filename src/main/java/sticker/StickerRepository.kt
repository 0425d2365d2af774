/*
 * Serves stickers and sticker sets from the local database, and falls back to the server when the
 * cached rows are empty or a refresh is forced. Each fetch reads the DAO on the io scheduler. On a
 * miss it downloads from the API, inserts the results, then reads the DAO again, so both branches
 * return database rows. A single lazily created instance is shared through the companion object.
 */
package sticker

import android.annotation.SuppressLint
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerList
import com.zaldenex.boom.model.MDStickerSet
import com.zaldenex.boom.room.AppDatabase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StickerRepository {
    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first access still creates only
         * one instance.
         */
        private val instanceLazy = lazy { StickerRepository() }
        val instance: StickerRepository by instanceLazy
    }

    private constructor() { }

    private val apiEndpoint = MMAPI.endpoint
    private val database = AppDatabase.instance

    fun deleteAllStickers(): Completable {
        return database.stickerDao()
            .deleteAll()
            .subscribeOn(Schedulers.io())
    }

    @SuppressLint("CheckResult")
    fun fetchOwnedStickerSets(forceFetchFromServer: Boolean = false): Single<List<MDStickerSet>> {
        return AppDatabase.instance.stickerDao()
            .allStickerSets
            .subscribeOn(Schedulers.io())
            .flatMap {
                when {
                    forceFetchFromServer || it.isEmpty() -> {
                        // With an empty cache, the server list is inserted and the insert
                        // Completable becomes one emission; firstOrError takes it, then the DAO is
                        // queried again. If the server observable completes without emitting,
                        // firstOrError fails with NoSuchElementException.
                        apiEndpoint.getOwnedStickerSets()
                            .map { it.array }
                            .flatMap({ mdStickerSets ->
                                database.stickerDao()
                                    .insertStickerSets(*mdStickerSets.toTypedArray())
                                    .toSingleDefault(1)
                                    .toObservable()
                            }, { t1, t2 ->
                                t1
                            })
                            .firstOrError()
                            .flatMap { database.stickerDao().allStickerSets }
                    }
                    else -> Single.just(it)
                }
            }
    }

    @SuppressLint("CheckResult")
    fun getStickers(setId: Int, forceFetchFromServer: Boolean = false): Single<List<MDSticker>> {
        return AppDatabase.instance.stickerDao()
            .getStickers(setId)
            .subscribeOn(Schedulers.io())
            .flatMap {
                when {
                    forceFetchFromServer || it.isEmpty() -> {
                        apiEndpoint.getStickers(setId)
                            .map { it.data }
                            .flatMap({
                                database.stickerDao()
                                    .insertAll(*it.list.toTypedArray())
                                    .toSingleDefault(1)
                                    .toObservable()
                            }, { t1, t2 ->
                                t1.list
                            })
                            .firstOrError()
                            .flatMap {
                                database.stickerDao()
                                    .getStickers(setId)
                            }
                    }
                    else -> Single.just(it)
                }
            }
            .doOnError {
                // Records errors from the read, download or insert steps in Crashlytics; the error
                // still reaches the subscriber.
                FirebaseCrashlytics.getInstance().recordException(it)
            }
    }
}
