/*
 * Shows a grid of picture records that can end in an add slot, using a private list filled once
 * from the constructor argument. The edit flag switches modes. In display mode the grid shows only
 * pictures. In edit mode each picture gets a delete button, and while the list is below selectMax
 * an extra add cell reports clicks through openPicture. Item count, view type and binding all
 * compare positions with the list size, so the slot is always the position just past the last
 * picture.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.R
import com.sytatec.app.action.OnItemLongClickListener
import com.sytatec.app.http.model.ImageRecordsBean
import com.sytatec.app.other.LoadImgUtils

class GridImageAdapter(context: Context?, result: List<ImageRecordsBean>?) :
    RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    /**
     * Item count and every bind read this flag, so refresh the adapter after changing it to bring
     * the add slot and delete buttons into line.
     */
    var edit = false//是否可编辑，否则只显示图片
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private val list = ArrayList<ImageRecordsBean>()
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemLongClickListener: OnItemLongClickListener? = null
    private var onRemoveChangesListener: OnRemoveChangesListener? = null

    /**
     * Cap on the number of pictures; at or above it the add slot is hidden. setSelectMax sends no
     * notification, so refresh after changing it.
     */
    private var selectMax = 9

    /**
     * 删除操作
     *
     * @param position
     */
    fun delete(position: Int) {
        try {
            if (position != RecyclerView.NO_POSITION && list.size > position) {// 判断中下标对应不上
                list.removeAt(position)
                notifyItemRemoved(position)
                // From a full list the add slot comes back at the end.
                if (list.size == selectMax - 1) notifyItemInserted(list.size)
                notifyItemRangeChanged(position, list.size)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

    }

    init {
        // result must not be null, or construction throws; its elements are copied into the
        // adapter's own list.
        list.addAll(result!!)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it reach the grid only after a
     * notify call.
     */
    val data: ArrayList<ImageRecordsBean> get() {
        return list
    }

    fun getSelectMax(): Int {
        return selectMax
    }

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    /**
     * While editing with fewer than selectMax pictures, one extra add slot follows them. For
     * example, selectMax 9 with 3 pictures gives 4 items, and at 9 pictures the slot disappears.
     * Display-only mode shows just the pictures.
     */
    override fun getItemCount(): Int {
        return if (edit && list.size < selectMax) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) {
            TYPE_CAMERA
        } else {
            TYPE_PICTURE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * 创建ViewHolder
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var mImg: ImageView = view.findViewById(R.id.fiv)
        var mIvDel: ImageView = view.findViewById(R.id.iv_del)
        var mTvAdd: View = view.findViewById(R.id.tv_add)
    }

    /**
     * The add slot is the position just after the last picture; in display mode the item count
     * stops before it, so it never appears.
     */
    private fun isShowAddItem(position: Int): Boolean {
        return position == list.size
    }

    /**
     * 设置选择监听
     *
     * @param l
     */
    fun setOnItemClickListener(l: OnItemClickListener?) {
        this.mItemClickListener = l
    }

    fun setOnRemoveChangesListener(onRemoveChangesListener: OnRemoveChangesListener) {
        this.onRemoveChangesListener = onRemoveChangesListener
    }

    fun setItemLongClickListener(l: OnItemLongClickListener?) {
        this.mItemLongClickListener = l
    }

    interface OnRemoveChangesListener {
        fun onRemoveChanges(position: Int)
    }

    /**
     * 展示图片监听
     */
    interface OnItemClickListener {
        /**
         * 打开图片
         */
        fun openPicture()

        /**
         * item点击事件
         *
         * @param v
         * @param position
         */
        fun onItemClick(v: View?, position: Int)
    }

    /**
     * Removes without any notification, so the caller must refresh the view afterwards; a position
     * at or past the end is ignored.
     */
    fun remove(position: Int) {
        if (position < list.size) {
            list.removeAt(position)
        }
    }

    /**
     * Drawables for the add cell and the delete button are read at bind time, so replace them
     * before the items are bound.
     */
    var mine_camera = R.mipmap.icon_mine_camera
    var delete = R.mipmap.icon_mine_closure

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.mIvDel!!.setImageResource(delete)
        // The add label shows only on the slot in edit mode and stays gone on every picture.
        viewHolder.mTvAdd.visibility = if (edit && getItemViewType(position) == TYPE_CAMERA) View.VISIBLE else View.GONE
        if (edit && getItemViewType(position) == TYPE_CAMERA) {

            viewHolder.mImg!!.setImageResource(mine_camera)

            viewHolder.mImg!!.setOnClickListener {

                if (mItemClickListener != null) {
                    mItemClickListener!!.openPicture()
                }
            }
            viewHolder.mIvDel!!.visibility = View.INVISIBLE
        } else {
            if (edit) {
                viewHolder.mIvDel!!.visibility = View.VISIBLE
                viewHolder.mIvDel!!.setOnClickListener {
                    //可能会变化的position
                    val adapterPosition = viewHolder.absoluteAdapterPosition

                    // The position is read at click time because earlier deletions shift the
                    // holders. For example, with 9 of 9 pictures, deleting index 2 leaves 8, one
                    // below the cap, so the add slot is inserted at index 8.
                    if (adapterPosition != RecyclerView.NO_POSITION && list.size > adapterPosition) {// 判断中下标对应不上
                        list.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                        if (list.size == selectMax - 1) notifyItemInserted(list.size)
                        notifyItemRangeChanged(adapterPosition, list.size)
                        if (onRemoveChangesListener != null) {
                            onRemoveChangesListener!!.onRemoveChanges(position)
                        }

                    }

                }
            } else {
                viewHolder.mIvDel!!.visibility = View.INVISIBLE
            }
            try {
                // Only picture positions reach here, so position is a valid list index; the
                // placeholder shows until the picture has loaded.
                val timg = list[position].pictureUrl
                LoadImgUtils.loadImageRound(viewHolder.itemView.context, timg, R.mipmap.img_placeholder_ic, viewHolder.mImg,4, 1)
            }catch (e:Exception){
            }

            // Click handlers are attached only if a listener was already set when this bind ran,
            // so set listeners before the data is shown.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener { v ->
                    // 可能会变化的position
                    val adapterPosition = viewHolder.absoluteAdapterPosition
                    mItemClickListener!!.onItemClick(v, adapterPosition)

                }
            }
            if (mItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener { v ->
                    //可能会变化的position
                    val adapterPosition = viewHolder.absoluteAdapterPosition
                    mItemLongClickListener!!.onItemLongClick(viewHolder, adapterPosition, v)
                    // Returning true consumes the long press, so no normal click follows it.
                    true
                }
            }

        }
    }

    companion object {
        const val TAG = "PictureSelector"
        /**
         * View types returned by getItemViewType; both use the same layout and differ only in how
         * they are bound.
         */
        const val TYPE_CAMERA = 1
        const val TYPE_PICTURE = 2
    }


}
