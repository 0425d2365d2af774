/*
 * Keeps the user's chosen media items in insertion order, along with a collection type that says
 * whether they are images, videos or both. It enforces the selection limit and the no-mixing rule
 * from Options. restoreState must run first, since it creates the item set. addItem and removeItem
 * then keep the type in step with the items, and saveState or createStateBundle write both back
 * under the same keys.
 */
package media.picker;

import strings.PluralStrings;
import strings.StringResources;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;

import app.settings.Alert;
import app.settings.Options;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import util.ItemValidator;
import util.UriResolver;

public class SelectionManager {
	/**
	 * Collection types: nothing selected yet, images only, videos only, or both.
	 */
	private static final int COLLECTION_UNDEFINED = 0;
	private static final int COLLECTION_IMAGE = 1;
	private static final int COLLECTION_VIDEO = 2;
	private static final int COLLECTION_MIXED = 3;

	public final Context context;
	public Set<Item> selectedItems;
	public int collectionType = 0;

	public SelectionManager(Context context) {
		this.context = context;
	}

	public void restoreState(Bundle savedInstanceState) {
		if(savedInstanceState == null) {
			selectedItems = new LinkedHashSet<>();
		} else {
			List<Item> savedItems = savedInstanceState.
					getParcelableArrayList("state_selection");
			// A LinkedHashSet drops duplicates and keeps selection order, which getItemPosition
			// relies on.
			selectedItems = new LinkedHashSet<>(savedItems);
			collectionType = savedInstanceState.getInt("state_collection_type",
					COLLECTION_UNDEFINED);
		}
	}

	public void saveState(Bundle outState) {
		outState.putParcelableArrayList("state_selection",
				new ArrayList<>(selectedItems));
		outState.putInt("state_collection_type", collectionType);
	}

	public boolean isMixingTypes(Item item) {
		Options options = Options.defaults();
		// When options.active is false, any mix of images and videos is allowed.
		if(options.active) {
			if(item.isImage() && (collectionType == COLLECTION_VIDEO ||
					collectionType == COLLECTION_MIXED)) {
				return true;
			}
			return item.isVideo() && (collectionType == COLLECTION_IMAGE ||
					collectionType == COLLECTION_MIXED);
		}
		return false;
	}

	public boolean isSelected(Item item) {
		return selectedItems.contains(item);
	}

	public int getCount() {
		return selectedItems.size();
	}

	public boolean isSelectionFull() {
		return selectedItems.size() == getMaxSelectable();
	}

	/**
	 * Checks run in order: a full selection wins over a type mix, and only an item passing both
	 * reaches ItemValidator.
	 */
	public Alert checkSelectionError(Item item) {
		if(isSelectionFull()) {
			int maxSelection = getMaxSelectable();
			String quantityCaption = null;
			try {
				quantityCaption = context
						.getResources()
						.getQuantityString(
								PluralStrings.selectionLimit,
								maxSelection,
								maxSelection);
			} catch(Resources.NotFoundException | NoClassDefFoundError e) {
				// The plural resource is unavailable;
				// use the fallback string resource.
				quantityCaption = context.getString(
						StringResources.selectionLimitFormat,
						maxSelection);
			}
			return new Alert(quantityCaption);
		} else if(isMixingTypes(item)) {
			return new Alert(context.getString(
					StringResources.mixedTypes));
		}
		return ItemValidator.validate(context, item);
	}

	public boolean addItem(Item item) {
		if(isMixingTypes(item)) {
			throw new IllegalArgumentException("Can't select images and videos" +
					" at the same time.");
		}
		boolean result = selectedItems.add(item);
		if(result) {
			// Example: adding an image to an empty selection gives IMAGE; adding a video later
			// (only possible when mixing is allowed) turns it into MIXED. A duplicate add returns
			// false and leaves the type alone.
			if(collectionType == COLLECTION_UNDEFINED) {
				if(item.isImage()) {
					collectionType = COLLECTION_IMAGE;
				} else if(item.isVideo()) {
					collectionType = COLLECTION_VIDEO;
				}
			} else if(collectionType == COLLECTION_IMAGE) {
				if(item.isVideo()) {
					collectionType = COLLECTION_MIXED;
				}
			} else if(collectionType == COLLECTION_VIDEO) {
				if(item.isImage()) {
					collectionType = COLLECTION_MIXED;
				}
			}
		}
		return result;
	}

	public boolean removeItem(Item item) {
		boolean result = selectedItems.remove(item);
		if(result) {
			if(selectedItems.size() == 0) {
				collectionType = COLLECTION_UNDEFINED;
			} else if(collectionType == COLLECTION_MIXED) {
				updateCollectionType();
			}
		}
		return result;
	}

	public List<Item> getSelectedItemsList() {
		return new ArrayList<>(selectedItems);
	}

	public List<Uri> getSelectedUris() {
		List<Uri> uris = new ArrayList<>();
		for(Item item : selectedItems) {
			uris.add(item.getContentUri());
		}
		return uris;
	}

	public List<String> getSelectedPaths() {
		List<String> paths = new ArrayList<>();
		for(Item item : selectedItems) {
			paths.add(UriResolver.getPath(context, item.getContentUri()));
		}
		return paths;
	}

	public int getItemPosition(Item item) {
		List<Item> asList = new ArrayList<>(selectedItems);
		int position = asList.indexOf(item);
		// Positions are 1-based; Integer.MIN_VALUE marks an item that is not in the selection.
		return position == -1 ?
				Integer.MIN_VALUE :
				position + 1;
	}

	public void overwriteSelection(ArrayList<Item> items, int collectionType) {
		// An empty list forces UNDEFINED, whatever type the caller passes.
		if(items.size() == 0) {
			this.collectionType = COLLECTION_UNDEFINED;
		} else {
			this.collectionType = collectionType;
		}
		selectedItems.clear();
		selectedItems.addAll(items);
	}

	/**
	 * Uses the same keys as saveState, so the bundle can be passed to restoreState.
	 */
	public Bundle createStateBundle() {
		Bundle result = new Bundle();
		result.putParcelableArrayList("state_selection",
				new ArrayList<>(selectedItems));
		result.putInt("state_collection_type", collectionType);
		return result;
	}

	public final int getMaxSelectable() {
		Options options = Options.defaults();
		int maxSelectable = options.mode;
		// A positive mode is the limit for any type. Otherwise images use options.count and videos
		// use options.index, and for an undefined or mixed selection the non-positive mode itself
		// is returned. Example: mode 0 with IMAGE returns options.count.
		if(maxSelectable > 0) {
			return maxSelectable;
		}
		if(collectionType == COLLECTION_IMAGE) {
			return options.count;
		} else if(collectionType == COLLECTION_VIDEO) {
			return options.index;
		}

		return maxSelectable;
	}

	public final void updateCollectionType() {
		boolean typeImage = false;
		boolean typeVideo = false;
		for(Item item : selectedItems) {
			if(item.isImage() && !typeImage) {
				typeImage = true;
			}
			if(item.isVideo() && !typeVideo) {
				typeVideo = true;
			}
		}
		// If no item is an image or a video, the type is left as it was.
		if(typeImage && typeVideo) {
			collectionType = COLLECTION_MIXED;
		} else if(typeImage) {
			collectionType = COLLECTION_IMAGE;
		} else if(typeVideo) {
			collectionType = COLLECTION_VIDEO;
		}
	}
}
