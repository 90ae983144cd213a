// Stand-in for the BaseRecyclerViewAdapterHelper 2.x API (not served by any Maven registry): a RecyclerView
// adapter over a list of items, one layout per row bound in convert, an optional header row on top, item and
// item-child click listeners, and expand/collapse of IExpandable items. Positions handed to listeners and
// taken by getItem are indexes into the data (the header is not counted); expand/collapse take adapter
// positions (header counted), as a holder's getAdapterPosition gives them. Load more: once a listener is set,
// binding the last row asks for the next page, until loadMoreEnd says there is none.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the header row. */
    static final int HEADER_VIEW = 0x00000111;

    protected Context mContext;
    LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private final int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one row. */
    protected abstract void convert(K helper, T item);

    /** Replaces the data (null gives an empty list) and redraws every row. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnable = mLoadMoreListener != null;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** Appends items after the current ones. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Binding the last row of recyclerView then asks the listener for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    /** The page asked for has arrived (or failed): the next one may be asked for. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnable = false;
    }

    /** The item at this data index, or null when there is none. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Adds a view to the header row shown above the items (the header row holds all header views
     * one below the other). Returns the view's index in the header row.
     */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * Shows the sub items of the IExpandable item at this adapter position right below it.
     * Returns how many rows were added.
     */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable<?> expandable = getExpandableItem(index);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<?> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            @SuppressWarnings("unchecked")
            List<T> rows = (List<T>) subItems;
            mData.addAll(index + 1, rows);
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /**
     * Removes the shown sub items (and theirs, collapsing them too) of the IExpandable item at this
     * adapter position. With animate the removal is announced row by row, otherwise every row is
     * redrawn. Returns how many rows were removed.
     */
    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        IExpandable<?> expandable = getExpandableItem(index);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        int count = collapseShown(expandable);
        mData.subList(index + 1, Math.min(mData.size(), index + 1 + count)).clear();
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    private IExpandable<?> getExpandableItem(int index) {
        T item = getItem(index);
        return item instanceof IExpandable ? (IExpandable<?>) item : null;
    }

    /** Marks the item and its shown descendants collapsed; returns how many rows they showed. */
    private int collapseShown(IExpandable<?> expandable) {
        int count = 0;
        if (expandable.isExpanded() && expandable.getSubItems() != null) {
            for (Object sub : expandable.getSubItems()) {
                count++;
                if (sub instanceof IExpandable) {
                    count += collapseShown((IExpandable<?>) sub);
                }
            }
        }
        expandable.setExpanded(false);
        return count;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headers);
    }

    /** The view type of the item at this data index. */
    int getDefItemViewType(int index) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            ViewGroup oldParent = (ViewGroup) mHeaderLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(mHeaderLayout);
            }
            holder = createBaseViewHolder(mHeaderLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.adapter = this;
        return holder;
    }

    /** Makes the holder of an item row. */
    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    /** Every adapter of the app uses BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos - getHeaderLayoutCount());
                    }
                }
            });
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
        if (mLoadMoreEnable && !mLoading && position == getItemCount() - 1) {
            mLoading = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, pos - getHeaderLayoutCount());
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** A tap on a row; position is the item's data index. */
    @SuppressWarnings("rawtypes")
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A tap on a child view registered with BaseViewHolder.addOnClickListener. */
    @SuppressWarnings("rawtypes")
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
