/*
 * Wraps Realtime Database reads and writes as RxJava types. Writes become Completables that finish
 * when Firebase reports the outcome. A one-shot read becomes a Maybe that is empty for a missing
 * node, and ongoing listeners become Flowables that emit until disposed. Database errors are
 * wrapped in RxFirebaseDataException. Nothing reaches Firebase until subscription, and each
 * subscription starts its own write or listener. The Mapped variants apply a caller's Function to
 * the raw streams, the Flowable ones with a fixed DROP strategy.
 */
package rxfirebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import durdinapps.rxfirebase2.exceptions.RxFirebaseDataException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.util.Map;

import rxfirebase.ChildEvent.ChildEventType;

@SuppressWarnings("NullableProblems")
public abstract class FirebaseObservables {

  /**
   * Each subscription issues a fresh setValue; no cancellable is set, so disposing only stops
   * delivery of the outcome and does not abort the write.
   */
  public static Completable setValue(final DatabaseReference ref, final Object value) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(CompletableEmitter e) {
        ref.setValue(value)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                    e.onComplete();
                  }
                })
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception exception) {
                    if (!e.isDisposed()) {
                      e.onError(exception);
                    }
                  }
                });
      }
    });
  }

  /**
   * Reports through a CompletionListener rather than Task listeners. An error that arrives after
   * disposal falls to the else branch, where onComplete on the disposed emitter has no effect.
   */
  public static Completable updateChildren(final DatabaseReference ref, final Map values) {
    return Completable.create(new CompletableOnSubscribe() {

      @Override
      public void subscribe(CompletableEmitter e) {
        ref.updateChildren(values, new DatabaseReference.CompletionListener() {
          @Override
          public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
            if (databaseError != null && !e.isDisposed()) {
              e.onError(new RxFirebaseDataException(databaseError));
            }
            else {
              e.onComplete();
            }
          }
        });
      }
    });
  }

  /**
   * Uses a single-value listener, which Firebase detaches after its first callback. Example:
   * reading a path with no data gives a snapshot whose exists() is false, so the Maybe completes
   * empty instead of emitting it.
   */
  public static Maybe<DataSnapshot> singleValue(final Query query) {
    return Maybe.create(new MaybeOnSubscribe<DataSnapshot>() {

      @Override
      public void subscribe(final MaybeEmitter emitter) {
        query.addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
              emitter.onSuccess(dataSnapshot);
            } else {
              emitter.onComplete();
            }
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            if (!emitter.isDisposed()) {
              emitter.onError(new RxFirebaseDataException(databaseError));
            }
          }
        });
      }
    });
  }

  /**
   * A missing node yields an empty Maybe without invoking mapper; an exception thrown by mapper
   * becomes onError.
   */
  public static <T> Maybe<T> singleValueMapped(Query query, final Function<DataSnapshot, T> mapper) {
    return singleValue(query).filter(ExistenceFilter.EXISTS).map(mapper);
  }

  /**
   * Emits every snapshot the listener receives, including ones whose exists() is false, so
   * downstream must handle absent data. strategy decides what happens when snapshots arrive faster
   * than they are requested.
   */
  public static Flowable<DataSnapshot> valueChanges(final Query query, BackpressureStrategy strategy) {
    return Flowable.create(new FlowableOnSubscribe<DataSnapshot>() {
      @Override
      public void subscribe(final FlowableEmitter<DataSnapshot> e) {
        final ValueEventListener valueEventListener = new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            e.onNext(dataSnapshot);
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            if (!e.isCancelled()) {
              e.onError(new RxFirebaseDataException(databaseError));
            }
          }
        };
        // Runs on cancellation or disposal and detaches the listener, so Firebase stops calling it
        // after the subscriber leaves.
        e.setCancellable(new Cancellable() {
          @Override
          public void cancel() {
            query.removeEventListener(valueEventListener);
          }
        });
        query.addValueEventListener(valueEventListener);
      }
    }, strategy);
  }

  /**
   * DROP discards snapshots that arrive while the subscriber has no outstanding request, so a slow
   * consumer misses intermediate states but still receives later ones.
   */
  public static <T> Flowable<T> valueChangesMapped(Query query, final Function<DataSnapshot, T> mapper) {
    return valueChanges(query, BackpressureStrategy.DROP)
            .map(mapper);
  }

  /**
   * Each of the four child callbacks maps to one ChildEventType. Cancellation removes the listener
   * the same way as in valueChanges.
   */
  public static Flowable<ChildEvent<DataSnapshot>> childEvents(final Query query, BackpressureStrategy strategy) {
    return Flowable.create(new FlowableOnSubscribe<ChildEvent<DataSnapshot>>() {
      @Override
      public void subscribe(final FlowableEmitter<ChildEvent<DataSnapshot>> e) {
        final ChildEventListener childEventListener = new ChildEventListener() {
          @Override
          public void onChildAdded(DataSnapshot dataSnapshot, String previousName) {
            e.onNext(new ChildEvent<>(dataSnapshot.getKey(), dataSnapshot, previousName, ChildEventType.ADDED));
          }

          @Override
          public void onChildChanged(DataSnapshot dataSnapshot, String previousName) {
            e.onNext(new ChildEvent<>(dataSnapshot.getKey(), dataSnapshot, previousName, ChildEventType.CHANGED));
          }

          @Override
          public void onChildRemoved(DataSnapshot dataSnapshot) {
            e.onNext(new ChildEvent<>(dataSnapshot.getKey(), dataSnapshot, ChildEventType.REMOVED));
          }

          @Override
          public void onChildMoved(DataSnapshot dataSnapshot, String previousName) {
            e.onNext(new ChildEvent<>(dataSnapshot.getKey(), dataSnapshot, previousName, ChildEventType.MOVED));
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
            if (!e.isCancelled()) {
              e.onError(new RxFirebaseDataException(databaseError));
            }
          }
        };
        e.setCancellable(new Cancellable() {
          @Override
          public void cancel() {
            query.removeEventListener(childEventListener);
          }
        });
        query.addChildEventListener(childEventListener);
      }
    }, strategy);
  }

  /**
   * Uses DROP like valueChangesMapped, so a consumer that falls behind loses those child events
   * instead of buffering them.
   */
  public static <T> Flowable<T> childEventsMapped(Query query, final Function<ChildEvent<DataSnapshot>, T> mapper) {
    return childEvents(query, BackpressureStrategy.DROP)
            .map(mapper);
  }
}
