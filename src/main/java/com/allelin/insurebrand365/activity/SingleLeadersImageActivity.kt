/*
 * Lists content images from the local database that pass a status, date and menu filter, and
 * renders the one passed in the intent or tapped in the grid as a branded picture. The branding
 * starts with a Glide load. addProfilePicture builds a 1200×1200 base, drawDetails paints the
 * customer's name, designation, contact, email and website onto it, and overlayDetails composes
 * the result into imageView2. The customer text fields and profilePicUri are shared state that
 * onCreate fills before its first renderImage call. The share buttons capture the imageBackgrounds
 * frame as a bitmap and send it through a chooser or straight to one installed app.
 */
package com.allelin.insurebrand365.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rtugeek.android.colorseekbar.ColorSeekBar
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.ImagesAdapter
import com.allelin.insurebrand365.model.ImageModel
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Keeps the customer's text, the filtered image list and the last composed bitmaps between
 * onCreate and the Glide callbacks. drawDetails reads customerName, customerDesignation,
 * customerFooterContact, customerEmail and website, so these must be assigned before any image
 * finishes loading.
 */
class  SingleLeadersImageActivity : AppCompatActivity() {
    private lateinit var customerName: String
    private lateinit var customerDesignation: String
    private lateinit var customerContact: String
    private lateinit var customerAlternateContact: String
    private lateinit var customerEmail: String
    private lateinit var website: String
    private lateinit var customerFooterContact: String
    private lateinit var recyclerImages: RecyclerView
    private lateinit var shareOnWhatsappB: ImageView
    private lateinit var shareOnFb: ImageView
    private lateinit var shareOnInsta: ImageView
    private lateinit var profileImage: ImageView
    private lateinit var waterMarkText: TextView
    private lateinit var resId: String
    private lateinit var shareAll: ImageView
    private lateinit var edit: ImageView
    private lateinit var imageBackgrounds: FrameLayout
    private lateinit var shareOnWhatsapp: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var colorSeekBar: ColorSeekBar
    private lateinit var progressLoad: ProgressBar
    private lateinit var watermarkTextString: String
    var utils = Utils()
    /**
     * Holds the last color picked on the seek bar; it starts at 0 and only the color listener
     * writes it, while the watermark text itself is recolored directly.
     */
    var watermarkColor = 0

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var imageUri: Uri? = null

    /**
     * Text layer built by drawDetails: a white canvas with the base image and the customer rows
     * drawn on it.
     */
    var detailsBitmap: Bitmap? = null

    /**
     * Composition returned by overlayDetails for the latest load; each new image from the intent
     * or the grid replaces it.
     */
    var brandedBitmap: Bitmap? = null

    var backgroundImage: Bitmap? = null

    /**
     * Backing list for the grid, filled by the filter pass in onCreate and handed to
     * ImagesAdapter.
     */
    val imageData = ArrayList<ImageModel>()
    private lateinit var imagesAdapter: ImagesAdapter
    private lateinit var gridLayoutManager: GridLayoutManager

    private lateinit var userDatabase: UserDatabase
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var productDetails: List<ProductsStatusEntity>
    private lateinit var contentData: List<ContentEntity>
    private lateinit var profilePicUri: Uri
    var bundle: Bundle? = null
    private lateinit var current_date: String
    private lateinit var today: Date
    private lateinit var pDate: Date
    private lateinit var eDate: Date
    private lateinit var colorImage: String
    private lateinit var toolbar: Toolbar

    /**
     * The steps run in a fixed order. Views are bound first because the toolbar is needed by
     * setSupportActionBar, then the tables are read and filtered into the grid. The customer
     * fields and the default profile picture file are prepared next, and only then is the first
     * image rendered and the share buttons wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_leaders_image)
        initView()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The up arrow starts a fresh MainActivity and finishes this one, without the "main" extra
        // that onBackPressed adds.
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        val dateFormat = "dd-MM-yyyy" // Mention the date format that you want to output for date.
        val dateFormatter = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance() // gets a calendar using the default time zone and locale.

        // Formatting and parsing back through dd-MM-yyyy drops the time of day, so today is
        // midnight in the default time zone and the comparisons below work on whole days.
        current_date = dateFormatter.format(calendar.time)

        today = dateFormatter.parse(current_date)


        // Each share button shows that app's own launcher icon, or is hidden when the package is
        // absent, so a button's click listener can only fire for an installed app.
        if (utils.isAppInstalled(this, "com.whatsapp")) {
            val icon = packageManager.getApplicationIcon("com.whatsapp")
            shareOnWhatsapp.setImageDrawable(icon)
        } else {
            shareOnWhatsapp.visibility = View.GONE
        }

        if (utils.isAppInstalled(this, "com.whatsapp.w4b")) {
            val icon = packageManager.getApplicationIcon("com.whatsapp.w4b")
            shareOnWhatsappB.setImageDrawable(icon)
        } else {
            shareOnWhatsappB.visibility = View.GONE
        }
        if (utils.isAppInstalled(this, "com.facebook.katana")) {
            val icon = packageManager.getApplicationIcon("com.facebook.katana")
            shareOnFb.setImageDrawable(icon)
        } else {
            shareOnFb.visibility = View.GONE
        }
        if (utils.isAppInstalled(this, "com.instagram.android")) {
            val icon = packageManager.getApplicationIcon("com.instagram.android")
            shareOnInsta.setImageDrawable(icon)
        } else {
            shareOnInsta.visibility = View.GONE
        }

        // The edit button only makes the color bar visible; the chosen color is handled by the
        // listener set further down.
        findViewById<ImageView>(R.id.edit).setOnClickListener {
            colorSeekBar.visibility = View.VISIBLE

        }
        userDatabase = UserDatabase.getInstance(this)

        // All three tables are read in full. customerDetails[0] and productDetails[0] are indexed
        // below, so each table must hold at least one row or indexing throws.
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        contentData = userDatabase.contentDao().getAllContentData()

        imageData.clear()

        run mainLoop@{
            // An item enters the grid only if both dates are present and it is published on or
            // before today and ends on or after today. It also needs parent_id "20", sub_menu_id
            // "70", action "0" or "1", and version flags that fit the first product's status.
            // Statuses other than "Demo" and "License" add nothing.
            contentData.indices.forEach {
                // Skipping here guarantees that eDate and pDate, which are shared fields, were
                // just parsed for this item before the date checks read them.
                if (contentData[it].enddate.isNullOrEmpty() || contentData[it].publishdate.isNullOrEmpty()) return@forEach
                if (contentData[it].enddate.isNotEmpty() == true && contentData[it].publishdate.isNotEmpty()== true){

                    val endDateFormatter = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    val dateFormat = "dd-MM-yyyy" // Mention the date format that you want to output for date.
                    val dateFormatter = SimpleDateFormat(dateFormat)
                    val publishDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                    // End dates use a three-letter English month, hence Locale.US, while publish
                    // dates carry a time of day. A string in any other layout makes parse throw a
                    // ParseException that nothing here catches.
                    eDate  = endDateFormatter.parse(contentData[it].enddate)
                    pDate  = publishDateFormatter.parse(contentData[it].publishdate)

                    // Both strings are overwritten in memory with the dd-MM-yyyy form. eDate needs
                    // no re-parse because its source format already yields midnight.
                    contentData[it].enddate = dateFormatter.format(eDate)
                    contentData[it].publishdate = dateFormatter.format(pDate)
                    pDate = dateFormatter.parse(contentData[it].publishdate)

                    Log.i("End Date", contentData[it].enddate)
                }

                // The status of the first product row decides which version flag an item must
                // carry.
                if (productDetails.get(0).product_status == "Demo"){
                    if (contentData[it].action.equals("1") || contentData[it].action.equals("0")) {
                        // Demo status requires demo_version "Y" in either letter case before the
                        // date and menu checks run.
                        if (contentData[it].demo_version.equals("Y", ignoreCase = true)) {
                            // Publish was read back at midnight, so an item published at 10:00
                            // today already shows.
                            if (pDate.compareTo(today) <= 0) {
                                // Comparing midnight to midnight keeps an item visible through its
                                // whole end day, because an end date equal to today compares as 0
                                // and passes.
                                if (eDate.compareTo(today) >= 0) {
                                    if (contentData[it].parent_id.equals("20")) {
                                        if (contentData[it].sub_menu_id.equals("70")) {
                                            if (contentData[it].action.equals("0") || contentData[it].action.equals("1"))
                                            {
                                                // Each kept item becomes an ImageModel of heading,
                                                // image path and color. The path later goes to Glide
                                                // and the color to Color.parseColor.
                                                imageData.add(
                                                    ImageModel(
                                                        contentData[it].heading_name, contentData[it].saudiovideopath,
                                                        contentData[it].color
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (productDetails.get(0).product_status == "License"){
                    // License status admits items through this flag check, then applies the same
                    // date and menu checks as the Demo branch.
                    if ((contentData[it].action.equals("1") || contentData[it].action.equals("0"))
                        && contentData[it].license_version.equals("Y", ignoreCase = true) || contentData[it].demo_version.equals("Y")) {
                        if (pDate.compareTo(today) <= 0) {
                            if (eDate.compareTo(today) >= 0) {
                                if (contentData[it].parent_id.equals("20")) {
                                    if (contentData[it].sub_menu_id.equals("70")) {
                                        if (contentData[it].action.equals("0") || contentData[it].action.equals("1"))
                                        {
                                            imageData.add(
                                                ImageModel(
                                                    contentData[it].heading_name, contentData[it].saudiovideopath,
                                                    contentData[it].color
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }}

        recyclerImages.setHasFixedSize(true)
        // Three columns per row.
        gridLayoutManager = GridLayoutManager(this, 3)
        recyclerImages.layoutManager = gridLayoutManager
        // Half the _8dp dimension goes on the list's padding and the same amount on every side of
        // each cell. Neighbours therefore sit two spacings apart, and the outer edge also gets
        // padding plus offset. With 8 px, spacing is 4 and every gap is 8 px; an odd value such as
        // 9 rounds down to 4.
        val spacing = resources.getDimensionPixelSize(R.dimen._8dp) / 2
        recyclerImages.setPadding(
            spacing,
            spacing,
            spacing,
            spacing
        )
        // Turning clipping off lets cells scroll through the padded border instead of being cut at
        // its inner edge.
        recyclerImages.setClipToPadding(false)
        recyclerImages.setClipChildren(false)

        // even spacing around every grid cell
        recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        imagesAdapter = ImagesAdapter(imageData, this)
        // Tapping a cell re-renders the preview with that item's path and text color, replacing
        // the image passed in the intent.
        imagesAdapter.setRecyclerImageClick {
            renderImage(it.url, it.color)

        }
        recyclerImages.adapter = imagesAdapter


        // Only the first user row supplies the text drawn on every image.
        customerName = customerDetails[0].name
        customerDesignation = customerDetails[0].designation
        customerContact = customerDetails[0].personal_contact
        customerAlternateContact = customerDetails[0].homecontact.toString()
        customerEmail = customerDetails[0].email_id
        // A website that is null, empty or the literal text "null" in any case falls back to the
        // fixed site, so drawDetails always has text for that row.
        website = if (customerDetails[0].website==null || customerDetails[0].website.isNullOrEmpty() == true
            || customerDetails[0].website.equals("null", true)
        ){"www.licindia.in"
        } else{
            customerDetails[0].website.toString()
        }
        // With personal number A and home number "0", empty or null, the footer shows just "A".
        // With a real home number B it shows "A/B".
        customerFooterContact = if (customerDetails[0].homecontact==null || customerDetails[0].homecontact.equals("") == true
            || customerDetails[0].homecontact.equals("0")
        ){customerDetails[0].personal_contact
        } else{
            customerDetails[0].personal_contact + "/" + customerDetails[0].homecontact
        }

        // The watermark shows the name and the personal number only, not the combined footer
        // contact.
        watermarkTextString = "$customerName : $customerContact"
        waterMarkText.text = watermarkTextString

        colorSeekBar.setShowColorBar(true)
        colorSeekBar.setBarHeight(5.0F)
        colorSeekBar.setAlphaMaxPosition(213)
        colorSeekBar.setAlphaMinPosition(10)
        // Only the third argument, the picked color, is used. The text is recolored at once, and
        // the bar's current color is stored in watermarkColor.
        colorSeekBar.setOnColorChangeListener { _: Int, _: Int, color: Int ->
            waterMarkText.setTextColor(color)
            watermarkColor = colorSeekBar.getColor()

        }

        // resId is the image path and colorImage the text color for the first render. A missing
        // key becomes the text "null" through toString, and Glide then tries to load that string.
        bundle = intent.extras
        if (bundle != null) {
            resId = bundle!!.getString("resId").toString()
            colorImage = bundle!!.getString("colorImage").toString()
        }

        // The bundled default picture is rewritten to filesDir/profile_pic.png as a PNG on every
        // onCreate. Its file URI is the fallback that addProfilePicture and
        // getResizedBitmapContent read through the content resolver.
        val profilePic = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)

        val filesDirPath =
            this.filesDir.toString()
        val file = File(filesDirPath, "profile_pic.png")
        val fOut = FileOutputStream(file)
        profilePic.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.flush()
        fOut.close()

        profilePicUri = Uri.fromFile(file)
        // A picture in Glide's memory cache is handed over at once, so rendering starts only once
        // profilePicUri is set.
        renderImage(resId, colorImage)

        // Every share captures the imageBackgrounds frame with whatever its children show at that
        // moment, so the capture follows the latest render and color choice.
        shareAll.setOnClickListener {
            shareImage(viewToBitmap(imageBackgrounds))
        }

        // The app-specific buttons pass the same capture and a package name to utils.share, while
        // the share-all button goes through shareImage and the system chooser.
        shareOnWhatsapp.setOnClickListener {
            utils.share(this, viewToBitmap(imageBackgrounds), "com.whatsapp")
        }
        shareOnWhatsappB.setOnClickListener {
            utils.share(this, viewToBitmap(imageBackgrounds), "com.whatsapp.w4b")

        }
        shareOnFb.setOnClickListener {
            utils.share(this, viewToBitmap(imageBackgrounds), "com.facebook.katana")

        }
        shareOnInsta.setOnClickListener {
            utils.share(this, viewToBitmap(imageBackgrounds), "com.instagram.android")
        }


    }

    /**
     * Writes the bitmap as a PNG under the external cache path and sends it with ACTION_SEND
     * through a chooser. From Android N on, the URI comes from FileProvider under the authority
     * packageName + ".provider", which must match a provider the app declares. Older versions get
     * the plain file URI, which is why the file is also made readable by all. I/O failures are
     * only printed, so nothing is shared and the user sees no message.
     */
    private fun shareImage(finalBm: Bitmap) {
        val file: File
        var shareIntent: Intent? = null
        try {
            file = File(this.externalCacheDir.toString() + "demo.png")
            val uri = Uri.fromFile(file)
            val shareUri: Uri
            shareUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    this,
                    this.packageName + ".provider",
                    file
                )
            } else {
                uri
            }
            val out = FileOutputStream(file)
            finalBm.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()

            file.setReadable(true, false)
            shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
            shareIntent.type = "image/*"
            startActivity(Intent.createChooser(shareIntent, "Share image to .."))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size and allocates a fresh
     * full-size bitmap on each call. The view must already be laid out, since createBitmap rejects
     * a zero width or height.
     */
    private fun viewToBitmap(view: View): Bitmap {
        val bitmap: Bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Every lateinit view field is bound here. onCreate calls this right after setContentView, so
     * each lookup finds the inflated layout before any field is used.
     */
    private fun initView() {
        recyclerImages = findViewById(R.id.recyclerImages)
        colorSeekBar = findViewById(R.id.colorSeekBar)

        shareOnWhatsapp = findViewById(R.id.shareOnWhatsapp)
        shareOnWhatsappB = findViewById(R.id.shareOnWhatsappB)
        shareOnFb = findViewById(R.id.shareOnFb)
        shareOnInsta = findViewById(R.id.shareOnInsta)
        imageView2 = findViewById(R.id.imageView2)
        profileImage = findViewById(R.id.profileImage)
        waterMarkText = findViewById(R.id.waterMarkText)
        shareAll = findViewById(R.id.shareAll)
        edit = findViewById(R.id.edit)
        imageBackgrounds = findViewById(R.id.imageBackgrounds)
        progressLoad = findViewById(R.id.progressLoad)
        toolbar = findViewById(R.id.toolbar)

    }

    /**
     * Loads resId with Glide as a bitmap bounded by 1200×1200, and when it is ready runs the three
     * branding steps on the main thread. The placeholder shows while loading. Because onLoadFailed
     * is not overridden, a failed load leaves that placeholder in imageView2 and builds nothing.
     */
    private fun renderImage(resId: String, color: String) {
        val requestOptions: RequestOptions = RequestOptions().override(1200, 1200)

        Glide.with(this)
            .asBitmap()
            .placeholder(R.drawable.ic_placeholder)
            .apply(requestOptions)
            .error(R.drawable.ic_placeholder)
            .skipMemoryCache(false)
            .load(resId)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    imageView2.setImageDrawable(placeholder)
                }

                override fun onResourceReady(

                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {

                        // Order matters: the first call builds the 1200x1200 base with the profile
                        // picture, drawDetails adds the text, and the last call composes the
                        // result.
                        val bitmap: Bitmap? = addProfilePicture(resource)
                        // bitmap!! holds because addProfilePicture either returns a bitmap or
                        // throws. The color must be a form Color.parseColor accepts; otherwise its
                        // IllegalArgumentException escapes the IOException catch.
                        detailsBitmap = drawDetails(bitmap!!, color)
                        brandedBitmap = overlayDetails(bitmap, detailsBitmap)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Left empty, so when Glide clears the target, imageView2 keeps the last bitmap
                // set by overlayDetails.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onStop() {
                    super.onStop()

                }
            })
    }

    /**
     * Stretches the loaded image to exactly 1200×1200 and the profile picture to 300×300. The
     * picture is drawn at (850, 780), covering x 850–1150 and y 780–1080, and the background is
     * then drawn over the same canvas. The resized picture is also shown in profileImage. The
     * result takes its size from the background and its config from the resized picture.
     */
    private fun addProfilePicture(resource: Bitmap): Bitmap? {
        try {
            val profileDirPath = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
            val profileDir = File(profileDirPath)
            val profileFile = File(profileDir, "Allelin_profile.png")
            val imagePath = profileFile.path

            val background = getResizedBitmapContent(resource, 1200, 1200)
            if (background.config == null) {
                background.config == Bitmap.Config.ARGB_8888
            }

            // With a valid profile URL the picture is read from
            // filesDir/profile/Allelin_profile.png. Otherwise the default picture written in
            // onCreate is read.
            val profileUrl = customerDetails.get(0).profilepicture
            val profilePicture: Bitmap? = if (URLUtil.isValidUrl(profileUrl)
                && !profileUrl.isNullOrEmpty()
            ) {
                BitmapFactory.decodeFile(imagePath)
            } else {
                BitmapFactory.decodeStream(
                    applicationContext.contentResolver.openInputStream(profilePicUri)
                )
            }

            // A null decode here is replaced by the default picture, whose config is used below.
            val resizedLogo = getResizedBitmapContent(profilePicture, 300, 300)
            val resultBitmap: Bitmap = Bitmap.createBitmap(
                background.getWidth(), background.getHeight(), resizedLogo.getConfig()
            )
            val mCanvas = Canvas(resultBitmap)
            mCanvas.drawBitmap(resizedLogo, 850f, 780.0f, null)
            mCanvas.drawBitmap(background, Matrix(), null)
            profileImage.setImageBitmap(resizedLogo)

            return resultBitmap
        } catch (e: IOException) {
            throw e
        }
    }

    /**
     * Scales with filtering to the exact size given, ignoring aspect ratio. A 600×400 source
     * scaled to 300×300 shrinks by 0.5 across and 0.75 down. A null source is replaced by the
     * default picture read from profilePicUri, so a failed decode yields that picture instead. The
     * catch only rethrows I/O errors, and other exceptions pass through unchanged.
     */
    private fun getResizedBitmapContent(
        resource: Bitmap?,
        bitmapWidth: Int,
        bitmapHeight: Int
    ): Bitmap {
        return try {

            if (resource == null) {
                val inputStream = applicationContext.contentResolver.openInputStream(profilePicUri)
                var decodedBitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
                Bitmap.createScaledBitmap(decodedBitmap, bitmapWidth, bitmapHeight, true)

            } else{

                Bitmap.createScaledBitmap(resource, bitmapWidth, bitmapHeight, true)
            }


        } catch (e: IOException) {
            throw e
        }

    }

    /**
     * Builds an opaque canvas the size of bitmap, draws bitmap on it, then paints icon-and-text
     * rows in one color at fixed coordinates sized for a 1200-pixel-wide image. Text starts at
     * width − 1100, which is x 100 for 1200, and the website at width − 500, which is x 700.
     */
    private fun drawDetails(bitmap: Bitmap, color: String): Bitmap {
        val bitmapConfig = bitmap.config
        // set default bitmap config if none
        val bitmapConfigs: Bitmap.Config = bitmapConfig ?: Bitmap.Config.ARGB_8888
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        val bitmapToDraw = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmapConfigs)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val canvas = Canvas(bitmapToDraw)
        // Filling white first makes the result opaque even where bitmap has transparent pixels.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
        // The font is reloaded from assets on every call, and a missing asset makes
        // createFromAsset throw.
        val typeface =
            Typeface.createFromAsset(
                applicationContext.assets,
                "fonts/Roboto_Regular.ttf"
            )
        val boldtypeface =
            Typeface.createFromAsset(
                this.applicationContext.assets,
                "fonts/Roboto_Bold.ttf"
            )
        val textBounds: Rect = Rect()
        val imageOwner = BitmapFactory.decodeResource(resources, R.drawable.user)
        // The same parsed color is applied to every row, so one bad color string fails the whole
        // drawing.
        paint.setColor(Color.parseColor(color))
        paint.setTextSize(40.0f)
        paint.setTypeface(typeface)
        paint.setTextAlign(Paint.Align.LEFT)
        // Row one: the user icon with its top at y 980, and the name in 40 px text on baseline
        // 1015.
        canvas.drawBitmap(getResizedBitmapContent(imageOwner, 45,45), 30f, 980f, null)
        paint.getTextBounds(customerName, 0, customerName.length, textBounds)
        canvas.drawText(customerName, (bitmap.width - 1100).toFloat(), 1015f, paint)
        val imageDesig = BitmapFactory.decodeResource(resources, R.drawable.desig)

        paint.setColor(Color.parseColor(color))
        paint.setTextSize(30.0f)
        paint.setTypeface(typeface)
        paint.setTextAlign(Paint.Align.LEFT)
        paint.getTextBounds(
            "($customerDesignation)",
            0,
            customerDesignation.length,
            textBounds
        )

        // Row two: the designation wrapped in parentheses, 30 px, on baseline 1050, with no icon.
        canvas.drawText("($customerDesignation)", (bitmap.width - 1100).toFloat(), 1050f, paint)
        val imageContact = BitmapFactory.decodeResource(resources, R.drawable.whatsapp)

        paint.setColor(Color.parseColor(color))
        paint.setTextSize(40.0f)
        paint.setTypeface(typeface)
        paint.setTextAlign(Paint.Align.LEFT)
        // Row three: the WhatsApp icon at y 1075, and the footer contact in 40 px on baseline
        // 1115.
        canvas.drawBitmap(getResizedBitmapContent(imageContact, 45,45), 30f, 1075f, null)
        paint.getTextBounds(
            customerFooterContact,
            0,
            customerFooterContact.length,
            textBounds
        )

        canvas.drawText(customerFooterContact, (bitmap.width - 1100).toFloat(), 1115f, paint)
        val imageEmail = BitmapFactory.decodeResource(resources, R.drawable.envelope)

        paint.setColor(Color.parseColor(color))
        paint.setTextSize(30.0f)
        paint.setTypeface(typeface)
        paint.setTextAlign(Paint.Align.LEFT)
        // Row four: the envelope icon at y 1140, and the email in 30 px on baseline 1180, a line
        // it shares with the website.
        canvas.drawBitmap(getResizedBitmapContent(imageEmail, 45,45), 30f, 1140f, null)
        paint.getTextBounds(customerEmail, 0, customerEmail.length, textBounds)
        canvas.drawText(customerEmail, (bitmap.width - 1100).toFloat(), 1180f, paint)
        val imageWebsite = BitmapFactory.decodeResource(resources, R.drawable.globe)
        paint.setColor(Color.parseColor(color))
        paint.setTextSize(30.0f)
        paint.setTypeface(typeface)
        paint.setTextAlign(Paint.Align.LEFT)
        // The globe icon sits at x 650, and the website text on the same 1180 baseline starts at
        // width − 500.
        canvas.drawBitmap(getResizedBitmapContent(imageWebsite, 45,45), 650f, 1142f, null)
        paint.getTextBounds(website, 0, website.length, textBounds)

        canvas.drawText(website, (bitmap.width - 500).toFloat(), 1180f, paint)
        return bitmapToDraw
    }

    /**
     * Draws base and then details at the origin onto a new bitmap with base's size and config,
     * shows details in imageView2, and returns the composition, which renderImage stores in
     * brandedBitmap. Both arguments must be non-null, or the !! assertions throw.
     */
    private fun overlayDetails(base: Bitmap?, details: Bitmap?): Bitmap {
        val baseImage = base!!

        var bgWidth = baseImage.getWidth()
        var bgHeight = baseImage.getHeight()

        val composedImage = Bitmap.createBitmap(bgWidth, bgHeight, baseImage.getConfig())
        val canvas = Canvas(composedImage)
        canvas.drawBitmap(baseImage, Matrix(), null)
        val foregroundImage = details!!
        canvas.drawBitmap(foregroundImage, 0f, 0f, null)
        imageView2.setImageBitmap(details)
        return composedImage
    }

    /**
     * Runs the default back handling, then starts MainActivity with the extra main=Main and
     * finishes, unlike the toolbar's up arrow, which sends no extra.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("main","Main")
        startActivity(intent)
        finish()  }
}
