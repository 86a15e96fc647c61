/*
 * Builds an editable grid inside a RelativeLayout. setData takes column headers, row data and a
 * per-column editable flag list. It then fills an inflated header TableLayout with one row of
 * titles, and a content TableLayout with one TableRow of EditTexts per data row. Column widths
 * come from the cached screen width split among at most `rows` columns, and the last column is
 * twice as wide. A TextWatcher attached only while a cell has focus copies edits back into
 * contentData, and touches go to OnTableClick if it was set before setData. setContent and
 * setFocus find cells by child index, so they depend on the separator views that table_row_line
 * inserts between rows.
 */
package com.sytatec.app.widget.tablbeview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.sytatec.app.R
import com.sytatec.app.other.AmountFilter

/**
 * Attribute values are resolved once in the constructors; nothing is shown until setData runs, and
 * every setData call rebuilds both tables from scratch.
 */
class TableView : RelativeLayout {
    /**
     * Despite the name, this caps how many columns share the screen width, so with more headers
     * than this the table is wider than the screen; 4 unless the row attribute overrides it.
     */
    private var rows: Int //一行多少列
    private var headData: List<SpecificationBean>? = null  //表头内容
    /**
     * Outer list is rows, inner list the cell strings of that row; it is the live model that cell
     * edits write into, so user input is read back from here after setData.
     */
    internal var contentData: MutableList<MutableList<String?>>? = null  //表格内容
    private var head_text_size: Int = 0  //表头的字体大小
    private var content_text_size: Int = 0  //表格内容的字体大小
    private var head_text_color: Int = 0  //表头的字体颜色
    private var content_text_color: Int = 0  //表格内容的字体颜色

    private var table_head_height: Int = 0  //表头高度
    private var table_content_height: Int = 0 //表格内容高度
    private var table_head_background: Int = 0  //表头背景色
    private var table_content_background: Int = 0 //表格内容背景色
    private var table_row_line: Boolean = false //是否显示下底线

    private lateinit var context1: Context // context上下文对象

    private var table_content_margin_lift: Int = 0  //左边缘距离
    private var table_content_margin_top: Int = 0  //上边缘距离
    private var table_content_margin_right: Int = 0  //右边缘距离
    private var table_content_margin_bottom: Int = 0  //下边缘距离
    private var table_line: Boolean = false  //是否开启分割线
    private var tableHeader: TableLayout? = null
    private var tableContent: TableLayout? = null
    /**
     * Per-column editable flags indexed by header column; a null list or a missing index makes
     * that column read-only through the exception path in inittablecontent.
     */
    private var edits: List<Boolean>? = null
    private var screen_height: Int = 0        //屏幕高度
    private var screen_width: Int = 0         //屏幕宽度

    /**
     * Read only while cells are being built, so it must be set (directly or via setTable) before
     * setData for touches to be reported.
     */
    var onTableClick: TableView.OnTableClick? = null

    /**
     * Code-only construction reads no attributes, so the raw defaults are applied as pixels, e.g.
     * 13 px text and a 21 px header height.
     */
    constructor(context: Context) : super(context) {
        this.rows = 4
        this.head_text_size = 13
        this.content_text_size = 13
        this.head_text_color = Color.BLACK
        this.content_text_color = Color.BLACK
        this.table_head_height = 21
        this.table_content_height = 26
        this.table_head_background = Color.WHITE
        this.table_content_background = Color.WHITE
        this.table_line = false
        this.table_row_line = true
        this.context1 = context
        init(context)
    }

    /**
     * Inflated from XML: the presets are set first and then each tableview attribute present in
     * attrs overrides one of them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.rows = 4
        this.head_text_size = 13
        this.content_text_size = 13
        this.head_text_color = Color.BLACK
        this.content_text_color = Color.BLACK
        this.table_head_height = 21
        this.table_content_height = 26
        this.table_head_background = Color.WHITE
        this.table_content_background = Color.WHITE
        this.table_line = false
        this.table_row_line = true
        this.context1 = context
        // Most attributes below fall back to the preset values above, but the head and content
        // heights and the column cap fall back to literal values.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.tableview)
        //获取在values/attrs.xml中定义的styleable中的head_text_size属性值
        head_text_size = typedArray.getDimensionPixelSize(R.styleable.tableview_head_text_size, head_text_size)

        table_content_margin_lift = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_lift, table_content_margin_lift)
        table_content_margin_top = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_top, table_content_margin_top)
        table_content_margin_right = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_right, table_content_margin_right)
        table_content_margin_bottom = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_bottom, table_content_margin_bottom)

        content_text_size = typedArray.getDimensionPixelSize(R.styleable.tableview_content_text_size, content_text_size)

        head_text_color = typedArray.getColor(R.styleable.tableview_head_text_color, head_text_color)

        content_text_color = typedArray.getColor(R.styleable.tableview_content_text_color, content_text_color)

        // When the attribute is absent this becomes 27 px, not the 21 px preset.
        table_head_height = typedArray.getDimensionPixelSize(R.styleable.tableview_table_head_height, 27)

        table_content_height = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_height, 27)

        table_head_background = typedArray.getColor(R.styleable.tableview_table_head_background, table_head_background)

        table_content_background = typedArray.getColor(R.styleable.tableview_table_content_background, table_content_background)

        table_line = typedArray.getBoolean(R.styleable.tableview_table_line, table_line)

        table_row_line = typedArray.getBoolean(R.styleable.tableview_table_row_line, table_row_line)

        rows = typedArray.getInt(R.styleable.tableview_row, 4)

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // after recycle.
        typedArray.recycle()//回收
        init(context)

    }

    /**
     * Same attribute handling as the two-argument constructor; defStyleAttr only reaches the
     * superclass, because obtainStyledAttributes is called without it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.rows = 4
        this.head_text_size = 13
        this.content_text_size = 13
        this.head_text_color = Color.BLACK
        this.content_text_color = Color.BLACK
        this.table_head_height = 21
        this.table_content_height = 26
        this.table_head_background = Color.WHITE
        this.table_content_background = Color.WHITE
        this.table_line = false
        this.table_row_line = true
        this.context1 = context
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.tableview)
        //获取在values/attrs.xml中定义的styleable中的head_text_size属性值
        head_text_size = typedArray.getDimensionPixelSize(R.styleable.tableview_head_text_size, head_text_size)

        table_content_margin_lift = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_lift, table_content_margin_lift)
        table_content_margin_top = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_top, table_content_margin_top)
        table_content_margin_right = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_right, table_content_margin_right)
        table_content_margin_bottom = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_margin_bottom, table_content_margin_bottom)

        content_text_size = typedArray.getDimensionPixelSize(R.styleable.tableview_content_text_size, content_text_size)

        head_text_color = typedArray.getColor(R.styleable.tableview_head_text_color, head_text_color)

        content_text_color = typedArray.getColor(R.styleable.tableview_content_text_color, content_text_color)

        table_head_height = typedArray.getDimensionPixelSize(R.styleable.tableview_table_head_height, 27)

        table_content_height = typedArray.getDimensionPixelSize(R.styleable.tableview_table_content_height, 27)

        table_head_background = typedArray.getColor(R.styleable.tableview_table_head_background, table_head_background)

        table_content_background = typedArray.getColor(R.styleable.tableview_table_content_background, table_content_background)

        table_line = typedArray.getBoolean(R.styleable.tableview_table_line, table_line)

        table_row_line = typedArray.getBoolean(R.styleable.tableview_table_row_line, table_row_line)

        rows = typedArray.getInt(R.styleable.tableview_row, 4)

        typedArray.recycle()//回收
        init(context)
    }

    /**
     * Same as assigning onTableClick; it only affects cells built by a later setData.
     */
    fun setTable(onTableClick: TableView.OnTableClick?) {
        this.onTableClick = onTableClick
    }

    //引入数据源
    fun setData(headData: List<SpecificationBean>, contentData: MutableList<MutableList<String?>>?, edits: List<Boolean>?) {
        // headData decides the column count for both header and body; contentData decides the
        // number of body rows, and its rows may hold fewer or more values than there are headers.
        this.headData = headData
        this.contentData = contentData
        this.edits = edits
        // The header is built before the body; each builder inflates the shared layout only if it
        // is not attached yet, so repeated setData calls reuse the same two tables.
        this!!.initHead()

        this!!.inittablecontent()

    }

    /**
     * Caches the display size once; column widths are derived from the screen width, not from this
     * view's measured width.
     */
    private fun init(context: Context) {
        val metric = context.resources.displayMetrics
        this.screen_width = metric.widthPixels     // 屏幕宽度（像素）
        this.screen_height = metric.heightPixels   // 屏幕高度（像素）
    }

    /**
     * Rebuilds the single header row: one marquee TextView per headData entry, sized with the same
     * rule as the body cells so the columns line up.
     */
    private fun initHead() {
        // The one layout holds both table_head and table_content, so whichever builder runs first
        // inflates it and the other finds it.
        if (findViewById<View>(R.id.table_head) == null)
            LayoutInflater.from(context).inflate(R.layout.table_view_layout, this)
        tableHeader = findViewById<View>(R.id.table_head) as TableLayout

        tableHeader!!.setStretchAllColumns(true)
        // Clears the previous header so a second setData does not stack a new header row under the
        // old one.
        tableHeader!!.removeAllViewsInLayout()

        // With table_line the cells draw their own bordered backgrounds instead of a flat table
        // color.
        if (!table_line) {
            tableHeader!!.setBackgroundColor(table_head_background)
        }
        //动态生成表头
        val tableRow = TableRow(context)
        var textWidth = 0
        var i = 0

        // An empty headData makes len -1, so no titles are created but an empty row is still
        // added; a null headData throws here.
        val len = headData!!.size - 1
        if (i <= len) {
            do {
                val tvColumTitle = TextView(context)

                tvColumTitle.setSingleLine(true)
                // Selecting the view lets the marquee scroll long titles without the view having
                // focus.
                tvColumTitle.setSelected(true)
                tvColumTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE)
                tvColumTitle.setTextColor(head_text_color)
                if (table_line) {
                    tvColumTitle.setBackgroundResource(R.drawable.shapee_head);
                }
                tvColumTitle.setGravity(Gravity.CENTER)//居中
                // Sizes are raw pixels, matching how the attributes were read with
                // getDimensionPixelSize.
                tvColumTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, head_text_size.toFloat())//表头字体大小

                // textWidth is still 0 here, so this is screen_width divided by min(rows, column
                // count): 1080 px with rows 4 and 6 headers gives 270 px, and with 3 headers gives
                // 360 px.
                if (i == 0) {
                    if (headData!!.size > rows) {
                        textWidth = (screen_width - textWidth) / rows
                    } else {
                        textWidth = (screen_width - textWidth) / headData!!.size
                    }

                }
                // The last column is doubled, so with 6 headers at 270 px the last one is 540 px
                // wide.
                tvColumTitle.setWidth(if (i == headData!!.size - 1) textWidth * 2 else textWidth)

                tvColumTitle.setHeight(table_head_height)

                if (headData!!.size > i) {
                    tvColumTitle.text = headData!!.get(i).attrName
                }

                tableRow.addView(tvColumTitle, i)

                i++
            } while (i <= len)
        }

        //将TableRow加入TableLayout中
        tableHeader!!.addView(tableRow, TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.FILL_PARENT))

    }

    /**
     * Rebuilds every body row from contentData, creating one EditText per header column and
     * setting its editability, input rule, size and listeners. When table_row_line is set, a 1 px
     * separator goes before every row after the first.
     */
    private fun inittablecontent() {
        if (findViewById<View>(R.id.table_content) == null)
            LayoutInflater.from(context).inflate(R.layout.table_view_layout, this)
        tableContent = findViewById<View>(R.id.table_content) as TableLayout

        tableContent!!.setStretchAllColumns(true)
        // Removes the rows and separators from a previous setData, so child indexes start again at
        // 0 as contentRow expects.
        tableContent!!.removeAllViewsInLayout()

        if (!table_line) {
            tableContent!!.setBackgroundColor(table_content_background)
        }

        var j = 0

        // An empty contentData yields no rows; a null one throws here.
        val lens = contentData!!.size - 1


        if (j <= lens) {
            do {
                //动态生成表格
                val tableRow = TableRow(context)

                var textWidth = 0
                var i = 0

                // The number of cells follows headData, not the row's own length; cells with no
                // data behind them start empty.
                val len = headData!!.size - 1

                if (i <= len) {
                    do {

                        val tabletext = EditText(context)
                        tabletext.setSingleLine(true)
                        tabletext.setSelected(true)
                        tabletext.setPadding(5, 0, 5, 0)
                        tabletext.setBackground(null)
                        tabletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, content_text_size.toFloat())//表格字体大小
                        tabletext.setTextColor(content_text_color)
                        tabletext.setGravity(Gravity.CENTER)

                        // If edits is null or shorter than the column index, the !! or get throws
                        // and the catch below makes the cell read-only.
                        try {

                            tabletext.setCursorVisible(edits!!.get(i))
                            tabletext.setFocusable(edits!!.get(i))
                            tabletext.setFocusableInTouchMode(edits!!.get(i))
                            if (edits != null) {
                                if (edits!!.size >= i) {
                                    if (edits!!.get(i)) {
                                        tabletext.setBackgroundResource(R.drawable.shapee_edit)
                                    } else {
                                        tabletext.setBackgroundResource(R.drawable.shapee_edit_no)
                                    }
                                } else {
                                    tabletext.setBackgroundResource(R.drawable.shapee_edit_no)
                                }

                            } else {
                                tabletext.setBackgroundResource(R.drawable.shapee_edit_no)
                            }
                        } catch (e: Exception) {
                            // Fallback for any failure above: the cell shows no cursor, cannot
                            // take focus and gets the non-edit background.
                            tabletext.setCursorVisible(false)
                            tabletext.setFocusable(false)
                            tabletext.setFocusableInTouchMode(false)
                            tabletext.setBackgroundResource(R.drawable.shapee_edit_no)
                            e.printStackTrace()
                        }
                        try{
                            //按列距行尾的位置设置输入限制
                            if (i == contentData!!.get(j)!!.size - 6) {
                                // Rules depend on distance from the end of this row's data, not on
                                // the header column. For a row of 8 values, columns 2 to 4 get
                                // decimal input with AmountFilter, 5 and 6 get decimal input with
                                // NotNullFilter, and 7 gets the alphanumeric rule. For a row of 3
                                // values, only the NotNullFilter and alphanumeric cases can match.
                                tabletext.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                val filter = AmountFilter(tabletext!!)
                                var filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = filter
                                tabletext.setFilters(filters as Array<InputFilter>)
                            } else if (i == contentData!!.get(j)!!.size - 5) {
                                tabletext.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                val filter = AmountFilter(tabletext!!)
                                var filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = filter
                                tabletext.setFilters(filters as Array<InputFilter>)
                            } else if (i == contentData!!.get(j)!!.size - 4) {
                                tabletext.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                val filter = AmountFilter(tabletext!!)
                                var filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = filter
                                tabletext.setFilters(filters as Array<InputFilter>)
                            } else if (i == contentData!!.get(j)!!.size - 3) {
                                tabletext.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                val filter = NotNullFilter()
                                var filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = filter
                                tabletext.setFilters(filters as Array<InputFilter>)
                            } else if (i == contentData!!.get(j)!!.size - 2) {
                                tabletext.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                val filter = NotNullFilter()
                                var filters = arrayOfNulls<InputFilter>(1)
                                filters[0] = filter
                                tabletext.setFilters(filters as Array<InputFilter>)
                            } else if (i == contentData!!.get(j)!!.size - 1) {
                                // The last data column accepts only ASCII letters and digits
                                // through the key listener and is capped at 25 characters by the
                                // length filter.
                                val str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                val keyListener = DigitsKeyListener.getInstance(str)
                                val maxLength = 25  //最大长度
                                val lengthFilter = android.text.InputFilter.LengthFilter(maxLength)
                                tabletext.setKeyListener(keyListener)
                                tabletext.setFilters(arrayOf(lengthFilter))

                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        // Cells past the end of this row's data start with empty text.
                        if (i >= contentData!!.get(j)?.size!!) {
                            tabletext.setText("")
                        } else {
                            tabletext.setText(contentData!!.get(j)!!.get(i))
                        }

                        // Same width rule as the header; it is recomputed for each row because
                        // textWidth is reset to 0 per row.
                        if (i == 0) {
                            if (headData!!.size > rows) {
                                textWidth = (screen_width - textWidth) / rows
                            } else {
                                textWidth = (screen_width - textWidth) / headData!!.size
                            }

                        }
                        val widthss = if (i == headData!!.size - 1) textWidth * 2 else textWidth
                        val contentParams = TableRow.LayoutParams(widthss, table_content_height)
                        // The 5 dp side and 2 dp vertical margins come on top of the computed
                        // width, so a row is wider than the sum of its column widths.
                        contentParams.setMargins(ConvertUtils.dp2px(5f), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(5f), ConvertUtils.dp2px(2f))
                        tabletext.setLayoutParams(contentParams)

                        // Applied after the edit backgrounds, so with table_line the border shape
                        // replaces the editable or read-only look; the last column gets the
                        // right-edge shape.
                        if(table_line){
                            if(i< headData!!.size - 1){
                                tabletext.setBackgroundResource(R.drawable.shapee_left);
                            }else{
                                tabletext.setBackgroundResource(R.drawable.shapee_right);
                            }
                        }
                        tableRow.addView(tabletext, i)
                        // Fixed copies of the loop counters for the listeners below, since j and i
                        // keep changing after the closures are created.
                        val row = j
                        val col = i
                        val textWatcher = object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            }

                            // Writes each change back into the model. The row list is padded with
                            // nulls up to this column, so editing column 4 of a row with 3 values
                            // makes the row 5 long.
                            override fun afterTextChanged(s: Editable) {
                                // Keeps the cursor at the end of the text after every change.
                                tabletext.setSelection(s.length);
                                val rowData = contentData!!.get(row)
                                while (rowData.size <= col) rowData.add(null)
                                rowData.set(col,s.toString())
                            }
                        }
                        // Uses a touch listener only if a callback exists at build time; otherwise
                        // null is passed and the cell gets no touch listener.
                        tabletext.setOnTouchListener(onTableClick?.let { myListener(row, col, it) })
                        // The watcher is attached only while the cell is focused, so setText calls
                        // made while it is unfocused, including the initial fill above, are not
                        // copied into contentData.
                        tabletext?.setOnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                tabletext.addTextChangedListener(textWatcher)
                            } else {
                                tabletext.removeTextChangedListener(textWatcher)
                            }
                        }
                        i++
                    } while (i <= len)

                }

               //行之间的分割线
               if (table_row_line&& j!=0) {
                   // The separator is added before its row, so children run row 0, separator, row
                   // 1, separator, row 2; data row r then sits at child index 2r, which contentRow
                   // relies on.
                   val view = View(context)
                   view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
                   view.setBackgroundColor(this.resources.getColor(R.color.gray_EEEEEE))
                   tableContent!!.addView(view)
               }

                //将TableRow加入TableLayout中
                tableContent!!.addView(tableRow, TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT))
                j++
            } while (j <= lens)
        }


    }

    /**
     * Reads a title from the single header row; only col selects the cell, and a col past the last
     * header throws on the cast.
     */
    fun getHeaderContent(row:Int,col:Int):String{
        return ((tableHeader!!.getChildAt(0) as TableRow).getChildAt(col) as TextView).text.toString()
    }

    /**
     * With separators, data row 2 is child 4; without them the row index is the child index. It
     * needs setData to have built the table first.
     */
    private fun contentRow(row: Int): TableRow =
        tableContent!!.getChildAt(if (table_row_line) row * 2 else row) as TableRow

    /**
     * Makes the cell focusable even if its column was built read-only, then requests focus, which
     * attaches the cell's TextWatcher through its focus listener.
     */
    fun setFocus(row:Int,col: Int){
        contentRow(row).getChildAt(col).setFocusable(true)
        contentRow(row).getChildAt(col).setFocusableInTouchMode(true)
        contentRow(row).getChildAt(col).requestFocus()
    }

    fun  setContent(row: Int,col: Int,content:String){
        // The data row index is mapped past the separator views, which are plain Views, to the
        // matching TableRow.
        var ET =(contentRow(row).getChildAt(col)) as EditText
        // If the cell currently has focus, its watcher also writes this text into contentData.
        ET.setText(content)
        // set needs col to lie within the row's current list; unlike the watcher it does not pad
        // the row, so for a shorter row this throws after the text is already shown.
        contentData!!.get(row).set(col,content)
    }

    /**
     * Touch listener that holds one cell's data row and column; one is built per cell in
     * inittablecontent.
     */
    inner class myListener : View.OnTouchListener {
        var row=0
        var col=0
        var mOnTableClick: TableView.OnTableClick        // 将接口作为元素
        constructor( row: Int,col: Int,mOnTableClick: TableView.OnTableClick) {
            this.row = row
            this.col = col
            this.mOnTableClick = mOnTableClick
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            mOnTableClick.onTableClickListener( row, col)
            // Returning false leaves the event unconsumed, so the EditText still handles it for
            // focus and cursor placement.
            return false
        }
    }


    /**
     * Cell-touch callback receiving the data row and column; it runs for every touch event the
     * cell gets, such as down and up, not once per tap.
     */
    interface OnTableClick {
        public fun onTableClickListener(row: Int, col: Int)
    }

}
