/*
 * Renders a specification table with a header row of attribute names, an upper table built from
 * contentDataOne and a lower table with one cell per header column, with EditText cells in both
 * bodies. XML attributes read in the constructors set sizes, colors and line styles. setData
 * stores the lists and rebuilds everything through initHead and then inittablecontent, in that
 * order because initHead inflates the shared layout. Text typed into a cell flows back into
 * contentData through a TextWatcher that is attached only while that cell has focus. setContent
 * and setFocus address lower-table cells by child index, while touch callbacks through myListener
 * report data row and column.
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

//自定义表格
class SpecificationTableView : RelativeLayout {
    /**
     * "表格总列数"
     */
    private var rows: Int = 4

    /**
     * "表头字体大小"
     */
    private var head_text_size: Int = 13

    /**
     * "内容字体大小"
     */
    private var content_text_size: Int = 13

    /**
     * "表头文字颜色"
     */
    private var head_text_color: Int = Color.BLACK

    /**
     * "内容文字颜色"
     */
    private var content_text_color: Int = Color.BLACK

    /**
     * "表头高度"
     */
    private var table_head_height: Int = 21

    /**
     * 内容行高度
     */
    private var table_content_height: Int = 26

    /**
     * "表头背景色"
     */
    private var table_head_background: Int = -1

    /**
     * "内容背景色"
     */
    private var table_content_background: Int = -1

    /**
     * "是否显示分割线"
     */
    private var table_row_line: Boolean = true

    private var context1: Context? = null
    private var table_content_margin_lift: Int = 0
    private var table_content_margin_top: Int = 0
    private var table_content_margin_right: Int = 0
    private var table_content_margin_bottom: Int = 0
    /**
     * When true, header and cells get shape drawables (shapee_head, shapee_left, shapee_right) as
     * borders, and the solid head and content background colors are not applied.
     */
    private var table_line: Boolean = false
    // 要显示的表格的表头数据
    private var headData: List<SpecificationBean>? = null

    // 要显示的表格的表内容数据
    private var contentData: MutableList<MutableList<String>>? = null

    /**
     * Rows for the upper table; each row's size sets how many cells that row gets.
     */
    private var contentDataOne: MutableList<MutableList<String>>? = null

    /**
     * Per-column editable flags for the lower table, indexed like headData; a null list or a
     * missing entry leaves that column read-only.
     */
    private var edits: MutableList<Boolean>? = null

    /**
     * Display width in pixels, filled by init; every column width is a fraction of this value, not
     * of this view's measured width.
     */
    private var screen_width: Int = 0

    private var screen_height: Int = 0

    // 表格的表体布局
    private var tableContent: TableLayout? = null

    // 表格的表头布局
    private var tableHeader: TableLayout? = null

    /**
     * Upper content table, rebuilt from contentDataOne on each setData.
     */
    private var table_content_one: TableLayout? = null

    /**
     * Read only while cells are built, so a listener assigned after setData reaches no existing
     * cell until setData runs again.
     */
    var onTableClick: OnTableClick? = null


    /**
     * Must run before setData for cell touches to be reported.
     */
    fun setTable(onTableClick: OnTableClick) {
        this.onTableClick = onTableClick
    }

    /**
     * Replaces all table data and rebuilds the header and both bodies. headData, contentData and
     * contentDataOne must be non-null because the build steps dereference them with !!, while
     * edits may be null. The lists are kept by reference, so text typed into cells changes the
     * caller's contentData.
     */
    fun setData(
        headData: List<SpecificationBean>,
        contentData: MutableList<MutableList<String>>?,
        contentDataOne: MutableList<MutableList<String>>?,
        edits: MutableList<Boolean>?
    ) {
        this.headData = headData
        this.contentData = contentData
        this.contentDataOne = contentDataOne
        this.edits = edits
        // initHead goes first because it inflates the layout that inittablecontent then only looks
        // up.
        initHead()
        inittablecontent()
    }

    constructor(context: Context) : super(context) {
        // Without attributes the field initializers stay in force, so head height is 21 px and
        // content height 26 px, unlike the 27 px fallback used by the attribute constructors.
        context1 = context
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context1 = context
        // Text sizes and heights come back in pixels and are later applied as pixels
        // (COMPLEX_UNIT_PX, setHeight, LayoutParams), so the fallback 13 means 13 px, not 13 sp.
        val typedArrays = context.obtainStyledAttributes(attrs, R.styleable.tableview)
        head_text_size = typedArrays.getDimensionPixelSize(R.styleable.tableview_head_text_size, 13)
        table_content_margin_lift = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_lift,
            0
        )
        table_content_margin_top = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_top,
            0
        )
        table_content_margin_right = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_right,
            0
        )
        table_content_margin_bottom = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_bottom,
            0
        )

        content_text_size =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_content_text_size, 13)
        head_text_color = typedArrays.getColor(R.styleable.tableview_head_text_color, Color.BLACK)
        content_text_color =
            typedArrays.getColor(R.styleable.tableview_content_text_color, Color.BLACK)
        table_head_height =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_table_head_height, 27)
        table_content_height =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_table_content_height, 27)
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, the fallback for both background colors.
        table_head_background =
            typedArrays.getColor(R.styleable.tableview_table_head_background, -1)
        table_content_background =
            typedArrays.getColor(R.styleable.tableview_table_content_background, -1)
        table_line = typedArrays.getBoolean(R.styleable.tableview_table_line, false)
        table_row_line = typedArrays.getBoolean(R.styleable.tableview_table_row_line, true)
        // rows caps the divisor for column width: with more headers than rows, each column still
        // gets screen_width / rows.
        rows = typedArrays.getInt(R.styleable.tableview_rows, 4)
        // The TypedArray is recycled once every value has been read, before init runs.
        typedArrays.recycle()
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        context1 = context
        // Reads the same attributes with the same fallbacks as the two-argument constructor.
        val typedArrays = context.obtainStyledAttributes(attrs, R.styleable.tableview)
        head_text_size = typedArrays.getDimensionPixelSize(R.styleable.tableview_head_text_size, 13)
        table_content_margin_lift = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_lift,
            0
        )
        table_content_margin_top = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_top,
            0
        )
        table_content_margin_right = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_right,
            0
        )
        table_content_margin_bottom = typedArrays.getDimensionPixelSize(
            R.styleable.tableview_table_content_margin_bottom,
            0
        )

        content_text_size =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_content_text_size, 13)
        head_text_color = typedArrays.getColor(R.styleable.tableview_head_text_color, Color.BLACK)
        content_text_color =
            typedArrays.getColor(R.styleable.tableview_content_text_color, Color.BLACK)
        table_head_height =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_table_head_height, 27)
        table_content_height =
            typedArrays.getDimensionPixelSize(R.styleable.tableview_table_content_height, 27)
        table_head_background =
            typedArrays.getColor(R.styleable.tableview_table_head_background, -1)
        table_content_background =
            typedArrays.getColor(R.styleable.tableview_table_content_background, -1)
        table_line = typedArrays.getBoolean(R.styleable.tableview_table_line, false)
        table_row_line = typedArrays.getBoolean(R.styleable.tableview_table_row_line, true)
        rows = typedArrays.getInt(R.styleable.tableview_rows, 4)
        typedArrays.recycle()
        init(context)
    }

    /**
     * Caches the display size at construction; the column width math uses only screen_width.
     */
    private fun init(context: Context) {
        val dm = context.resources.displayMetrics
        screen_width = dm.widthPixels
        screen_height = dm.heightPixels
    }

    /**
     * 初始化表格头部
     */
    private fun initHead() {
        // Inflates the shared layout only the first time, so repeated setData calls reuse the same
        // header and body tables.
        if (findViewById<View>(R.id.table_head) == null)
            LayoutInflater.from(context)
                .inflate(R.layout.specification_table_view_layout, this)
        tableHeader = findViewById(R.id.table_head) as TableLayout
        tableHeader!!.setStretchAllColumns(true)
        // Clears the previous header row so a rebuild does not stack rows.
        tableHeader!!.removeAllViewsInLayout()
        if (!table_line)
            tableHeader!!.setBackgroundColor(table_head_background)
        val tableRow = TableRow(context)

        // 表格表头要显示的数据，因为headdata为可变数据，所以这里做非空判断
        var textview: TextView
        var width = 0
        var i = 0
        val length = headData!!.size
        // One TextView per headData entry, added left to right into a single TableRow.
        while (i < length) {
            // textview为新创建的布局，不应该放在循环体外面，放到循环体外面会造成表头的item显示相同数据
            textview = TextView(context)
            textview.setSingleLine(true)
            // A marquee only scrolls while its view is selected, so long header names scroll
            // instead of being cut off.
            textview.setSelected(true)
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE)
            textview.setTextColor(head_text_color)
            if (table_line){
                textview.setBackgroundResource(R.drawable.shapee_head)
            }
            textview.setGravity(Gravity.CENTER)
            textview.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                head_text_size.toFloat()
            )
            // Width is computed once, at the first column, and reused for the rest. Example:
            // screen_width 1080 with 5 headers and rows 4 gives 1080 / 4 = 270 px; with 3 headers
            // it gives 1080 / 3 = 360 px.
            if (i == 0) {
                //动态宽度
                if (headData!!.size > rows) {
                    width = (screen_width - width) / rows

                } else {
                    width =
                        (screen_width - width) /headData!!.size
                }
            }
            // The last column is twice as wide, 540 px in the 5-header example. The lower table
            // uses the same rule, so its columns line up under these.
            textview.setWidth(if (i==headData!!.size-1) width*2 else width)
            textview.setHeight(table_head_height)
            if (headData!!.size>i) {
                textview.setText(headData!!.get(i).attrName)
            }
            tableRow.addView(textview, i)
            i++
        }

        // This row is the only child of tableHeader, which getHeaderContent relies on when it
        // reads child 0.
        tableHeader!!.addView(
            tableRow,
            TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.FILL_PARENT
            )
        )
    }

    /**
     * 初始化表格的内容部分数据
     */
    private fun inittablecontent() {
        // Normally already inflated by initHead; the check keeps a second copy of the layout from
        // being added.
        if (findViewById<View>(R.id.table_content_one) == null)
            LayoutInflater.from(context)
                .inflate(R.layout.specification_table_view_layout, this)
        table_content_one = findViewById(R.id.table_content_one) as TableLayout
        // This blue stays only when table_line is true; otherwise the next step replaces it with
        // table_content_background.
        table_content_one!!.setBackgroundColor(resources.getColor(R.color.blue_E6F2FF))
        table_content_one!!.setStretchAllColumns(true)
        table_content_one!!.removeAllViewsInLayout()
        if (!table_line)
            table_content_one!!.setBackgroundColor(table_content_background)

        // 表格的内容部分数据，尽量作为可变数据来进行设定
        var j = 0
        val length2 = contentDataOne!!.size
        // Builds one TableRow per contentDataOne row, with as many cells as that row has entries.
        while (j < length2) {
            val tableRow = TableRow(context)
            // 初始化内容部分数据的多列布局
            var i = 0
            val length3 = contentDataOne!!.get(j).size
            while (i < length3) {
                val textview = EditText(context)
                textview!!.setSingleLine(true)
                textview!!.setSelected(false)
                textview!!.setPadding(5, 0, 5, 0)
                textview!!.setBackground(null)
                textview!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    content_text_size.toFloat()
                )
                textview!!.setTextColor(resources.getColor(R.color.blue_1F9EFF))
                textview!!.setGravity(Gravity.CENTER)
                try {
                    // Only the row at index 2 accepts input, limited to letters and digits by the
                    // key listener and to 25 characters; every other row is neither focusable nor
                    // shows a cursor.
                    if (j ==2) {
                        textview.setCursorVisible(true);
                        textview.setFocusable(true);
                        textview.setFocusableInTouchMode(true);
                        textview!!.setBackgroundResource(R.drawable.shapee_edit)
                        textview!!.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"))
                        textview!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(25)))
                    }else{
                        textview.setCursorVisible(false);
                        textview.setFocusable(false);
                        textview.setFocusableInTouchMode(false);
                    }
                } catch (e: Exception) {
                    textview.setCursorVisible(false);
                    textview.setFocusable(false);
                    textview.setFocusableInTouchMode(false);
                    textview!!.setBackgroundResource(R.drawable.shapee_edit_no)
                    e.printStackTrace()
                }
                // Cells past the end of the matching contentData row get empty text.
                if (i >= contentData!!.get(j).size) {
                    textview!!.setText("")
                } else {
                    textview!!.setText(contentData!!.get(j).get(i))
                }



                val params = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    table_content_height
                )
                params.setMargins(
                    ConvertUtils.dp2px(5f),
                    ConvertUtils.dp2px(2f),
                    ConvertUtils.dp2px(5f),
                    ConvertUtils.dp2px(2f)
                )
                textview!!.setLayoutParams(params)
                // With table_line, border drawables replace the background set above: shapee_left
                // for all but the last cell, shapee_right for the last.
                if (table_line) {
                    if (i < length3 - 1)
                        textview!!.setBackgroundResource(R.drawable.shapee_left)
                    else
                        textview!!.setBackgroundResource(R.drawable.shapee_right)
                }

                tableRow.addView(textview, i)
                // 监听器需要当前格子的行列值，不能引用之后还会变化的循环变量
                val row = j
                val col = i
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    // Like the lower table's watcher, this writes into contentData at the captured
                    // row and column. Example: rowData ["a"], col 2 and text "x" becomes ["a", "",
                    // "x"].
                    override fun afterTextChanged(s: Editable) {
                        textview!!.setSelection(s.length)
                        val rowData = contentData!!.get(row)
                        while (rowData.size <= col) rowData.add("")
                        rowData.set(col, s.toString())
                    }
                }
                // The touch listener gets data row j and column i; none is set when no
                // OnTableClick was given before setData.
                textview!!.setOnTouchListener(if (onTableClick == null) null else myListener(j, i, onTableClick!!))
                // The watcher is attached on focus and removed on blur, so only edits in the
                // focused cell are written back; the initial setText above and any later setText
                // on an unfocused cell leave contentData untouched.
                textview!!.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus ->
                    if (hasFocus) {
                        textview!!.addTextChangedListener(textWatcher)
                    } else {
                        textview!!.removeTextChangedListener(textWatcher)
                    }
                }
                i++
            }
            // 是否显示分割线，默认显示
            if (table_row_line) {
                // A 1 px divider goes before every row except the first, so with dividers on, data
                // row j sits at child index 2j (rows 0, 1, 2 at indices 0, 2, 4).
                if (j != 0) {
                    val view = View(context)
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                    view.setBackgroundColor(resources.getColor(R.color.gray_EEEEEE))
                    table_content_one!!.addView(view)
                }
            }
            table_content_one!!.addView(
                tableRow,
                TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT
                )
            )
            j++
        }

        // Lower table: one row per contentData row and one cell per header column.
        tableContent = findViewById(R.id.table_content) as TableLayout
        tableContent!!.setStretchAllColumns(true)
        tableContent!!.removeAllViewsInLayout()
        if (!table_line)
            tableContent!!.setBackgroundColor(table_content_background)

        // 表格的内容部分数据，尽量作为可变数据来进行设定
        j = 0
        val length1 = contentData!!.size
        while (j < length1) {
            val tableRow = TableRow(context)
            var width = 0
            // 初始化内容部分数据的多列布局
            var i = 0
            // Column count follows headData, not the row, so short rows are padded with empty
            // cells and extra values are not shown.
            val length = headData!!.size
            while (i < length) {
                val textview = EditText(context)
                textview!!.setSingleLine(true)
                textview!!.setSelected(true)
                textview!!.setPadding(5, 0, 5, 0)
                textview!!.setBackground(null)

                textview!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    content_text_size.toFloat()
                )
                textview!!.setTextColor(content_text_color)
                textview!!.setGravity(Gravity.CENTER)
                try {
                    // edits!!.get(i) throws when edits is null or has no entry at i; the catch
                    // then makes that cell read-only with the shapee_edit_no background.
                    textview.setCursorVisible(edits!!.get(i));
                    textview.setFocusable(edits!!.get(i));
                    textview.setFocusableInTouchMode(edits!!.get(i));
                    if (edits !=null){
                        if (edits!!.size>=i){
                            if (edits!!.get(i)) {
                                textview!!.setBackgroundResource(R.drawable.shapee_edit)
                            }else{
                                textview!!.setBackgroundResource(R.drawable.shapee_edit_no)
                            }
                        }else{
                            textview!!.setBackgroundResource(R.drawable.shapee_edit_no)
                        }
                    }else{
                        textview!!.setBackgroundResource(R.drawable.shapee_edit_no)
                    }
                } catch (e: Exception) {
                    textview.setCursorVisible(false);
                    textview.setFocusable(false);
                    textview.setFocusableInTouchMode(false);
                    textview!!.setBackgroundResource(R.drawable.shapee_edit_no)
                    e.printStackTrace()
                }
                try {
                    // Input rules depend on a column's position counted from the end of this
                    // contentData row. Example: a 6-entry row makes columns 2 and 3 decimal fields
                    // with AmountFilter and columns 4 and 5 decimal fields with NotNullFilter,
                    // while columns 0 and 1 keep default input.
                    if (i==contentData!!.get(j).size-4){
                        textview.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        textview.setFilters(arrayOf<InputFilter>(AmountFilter(textview)))
                    }else if (i==contentData!!.get(j).size-3){
                        textview.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        textview.setFilters(arrayOf<InputFilter>(AmountFilter(textview)))
                    }else if (i==contentData!!.get(j).size-2){
                        textview.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        textview.setFilters(arrayOf<InputFilter>(NotNullFilter()))
                    }else if (i==contentData!!.get(j).size-1){
                        textview.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        textview.setFilters(arrayOf<InputFilter>(NotNullFilter()))
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }


                if (i >= contentData!!.get(j).size) {
                    textview!!.setText("")
                } else {
                    textview!!.setText(contentData!!.get(j).get(i))
                }
                // Same width rule as initHead, so each body column matches the header column above
                // it.
                if (i == 0) {
                    //动态宽度
                    if (headData!!.size > rows) {
                        width = (screen_width - width) / rows
                    } else {
                        width =
                            (screen_width - width) / headData!!.size
                    }
                }
                // Fixed pixel width, doubled for the last column, plus 5 dp side margins and 2 dp
                // top and bottom margins on every cell.
                val params = TableRow.LayoutParams(
                    if (i==headData!!.size-1) width*2 else  width,table_content_height)
                params.setMargins(
                    ConvertUtils.dp2px(5f),
                    ConvertUtils.dp2px(2f),
                    ConvertUtils.dp2px(5f),
                    ConvertUtils.dp2px(2f)
                )
                textview!!.setLayoutParams(params)
                // As in the upper table, table_line borders replace the editable or read-only
                // background chosen above.
                if (table_line) {
                    if (i < length - 1)
                        textview!!.setBackgroundResource(R.drawable.shapee_left)
                    else
                        textview!!.setBackgroundResource(R.drawable.shapee_right)
                }

                tableRow.addView(textview, i)
                // 监听器需要当前格子的行列值，不能引用之后还会变化的循环变量
                val row = j
                val col = i
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                    // This keeps the caret at the end after each change and stores the text at the
                    // fixed row and col captured above, padding a short row. Edits in this table
                    // are written into contentData, not contentDataOne.
                    override fun afterTextChanged(s: Editable) {
                        textview!!.setSelection(s.length)
                        val rowData = contentData!!.get(row)
                        while (rowData.size <= col) rowData.add("")
                        rowData.set(col, s.toString())
                    }
                }
                // Reports data row j, not the child index that setContent and setFocus take.
                textview!!.setOnTouchListener(if (onTableClick == null) null else myListener(j, i, onTableClick!!))
                textview!!.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus ->
                    if (hasFocus) {
                        textview!!.addTextChangedListener(textWatcher)
                    } else {
                        textview!!.removeTextChangedListener(textWatcher)
                    }
                }
                i++
            }


            // 是否显示分割线，默认显示
            if (table_row_line) {
                // Same divider placement as the upper table; this interleaving is why setContent
                // halves the row index when dividers are on.
                if (j != 0) {
                    val view = View(context)
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                    view.setBackgroundColor(resources.getColor(R.color.gray_EEEEEE))
                    tableContent!!.addView(view)
                }
            }
            tableContent!!.addView(
                tableRow,
                TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.FILL_PARENT
                )
            )
            j++
        }
    }
    /**
     * Reads header cell col from the single row initHead built, so initHead must have run first.
     */
    fun getHeaderContent(row:Int,col:Int):String{
        val p = tableHeader!!.getChildAt(0) as TableRow;
        val textview = p.getChildAt(col) as TextView;
        return textview.text.toString()
    }
    /**
     * row is a child index of tableContent and must point at a TableRow; with dividers on, data
     * row k is at index 2k. Gaining focus attaches that cell's watcher, so typing afterwards
     * writes back to contentData.
     */
    fun setFocus(row:Int,col:Int){
        var row1 = tableContent!!.getChildAt(row) as TableRow;
        row1.getChildAt(col).isFocusable = true
        row1 = tableContent!!.getChildAt(row) as TableRow;
        row1.getChildAt(col).isFocusableInTouchMode = true
        row1 = tableContent!!.getChildAt(row) as TableRow;
        row1.getChildAt(col).requestFocus()

    }
    /**
     * row is a child index, as in setFocus. The watcher is attached only while a cell has focus,
     * so setText alone may not reach contentData, and this method writes it directly. Example with
     * dividers on: row 4 maps to contentData row 2; without dividers the index is used as is.
     */
    fun setContent(row:Int,col:Int,content:String){
        val  row1 = tableContent!!.getChildAt(row) as TableRow;
        val textview = row1.getChildAt(col) as EditText;
        textview.setText(content)
        // set needs col to be an existing index of that row; unlike the watchers it does not pad.
        contentData!!.get(if (table_row_line) row / 2 else row).set(col,content)
    }


    // 表格单元格的触摸事件实现类
    inner class myListener(
        // 行
        var row: Int,
        // 列
        var col: Int,
        var mOnTableClick: OnTableClick
    ) : View.OnTouchListener {
        /**
         * Returns false so the EditText still handles the touch, getting focus and a caret when it
         * is focusable.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            mOnTableClick.onTableClickListener(row, col)
            return false
        }
    }
}
