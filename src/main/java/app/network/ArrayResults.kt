package app.network

import com.zaldenex.boom.model.APIArrayResultKT
import io.reactivex.Observable

/** The list an array result carries. */
fun <T> Observable<APIArrayResultKT<T>>.justArray(): Observable<ArrayList<T>> = map { it.array }

/** The same, for a stream whose item type is not known here (an array result, or an error). */
@JvmName("justAnyArray")
fun Observable<*>.justArray(): Observable<ArrayList<*>> = map { (it as APIArrayResultKT<*>).array }
