/*
 * Lists image templates from the locally stored content rows and, for the chosen one, downloads it
 * with Glide and stamps the user's profile picture and contact details onto it before showing the
 * result. onCreate does all setup in a fixed order: it binds the views, reads the user,
 * product-status and content rows from the Room database, and filters the content into imageData
 * for the grid. It then builds the contact strings, writes the default profile picture to internal
 * storage and renders the template named in the intent extras. renderImage passes the loaded
 * bitmap through addProfilePicture, drawDetails and overlayDetails in turn. The customer fields
 * and profilePicUri are shared state that those drawing methods read, so they must be set before
 * any render starts, while the share buttons capture the on-screen frame layout rather than the
 * composed bitmap.
 */
package com.allelin.insurebrand365.activity

import android.annotation.SuppressLint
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
import android.view.Window
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
 * Every lateinit field is assigned in onCreate; resId and colorImage are assigned only when the
 * launching intent carries extras.
 */
class SingleImageActivity : AppCompatActivity() {

    /**
     * Today's date as dd-MM-yyyy text, the same shape the content rows are rewritten into.
     */
    private lateinit var current_date: String
    private lateinit var recyclerImages: RecyclerView
    private lateinit var imagesAdapter: ImagesAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var colorSeekBar: ColorSeekBar
    private lateinit var shareOnWhatsapp: ImageView
    private lateinit var shareOnWhatsappB: ImageView
    private lateinit var shareOnFb: ImageView
    private lateinit var shareOnInsta: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var profileImage: ImageView
    private lateinit var shareAll: ImageView
    private lateinit var edit: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var imageBackgrounds: FrameLayout
    /**
     * Parsed back from current_date, so it holds midnight of the current day and date comparisons
     * ignore the time of day.
     */
    private lateinit var today: Date
    /**
     * eDate and pDate are reused for every content row and hold the dates of the row currently
     * being filtered.
     */
    private lateinit var eDate: Date
    private lateinit var pDate: Date
    /**
     * Set on each successful render to the white-backed copy of the template with the contact
     * details drawn on it.
     */
    var detailsBitmap: Bitmap? = null
    /**
     * The last composed picture from overlayDetails; the share handlers capture imageBackgrounds
     * instead of reading this field.
     */
    var brandedBitmap: Bitmap? = null
    private lateinit var userDatabase: UserDatabase
    private lateinit var customerName: String
    private lateinit var customerDesignation: String
    private lateinit var customerContact: String
    /**
     * Personal contact, followed by "/" and the home contact when that one is present and not "0";
     * this is the contact line drawn on the image.
     */
    private lateinit var customerFooterContact: String
    private lateinit var customerAlternateContact: String
    private lateinit var customerEmail: String
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var productDetails: List<ProductsStatusEntity>
    private lateinit var contentData: List<ContentEntity>
    /**
     * Image URL of the template to render first, read from the intent extras.
     */
    private lateinit var resId: String
    /**
     * Text colour string passed to drawDetails for the first render.
     */
    private lateinit var colorImage: String
    var bundle: Bundle? = null
    var backgroundImage: Bitmap? = null
    private var imageUri: Uri? = null
    var utils: Utils = Utils()
    private lateinit var progressLoad: ProgressBar
    private lateinit var profilePicUri: Uri
    /**
     * Updated by the colour bar listener with the bar's current colour.
     */
    var watermarkColor = 0
    private lateinit var watermarkTextString: String
    private lateinit var waterMarkText: TextView
    /**
     * The filtered list handed to the adapter; cleared before it is refilled so a repeated
     * onCreate does not duplicate rows.
     */
    val imageData = ArrayList<ImageModel>()
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private lateinit var website: String

    /**
     * The order of steps matters: views must be bound before the toolbar and listeners are set,
     * and the customer strings and profilePicUri must exist before the first renderImage call,
     * since the drawing code reads them.
     */
    @SuppressLint("NewApi", "CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        setContentView(R.layout.activity_single_image)
        initView()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Up navigation starts MainActivity again and finishes this screen instead of popping the
        // back stack.
        toolbar.setNavigationOnClickListener {
            startActivity(
                Intent(
                    this@SingleImageActivity,
                    MainActivity::class.java
                )
            )
            finish()
        }
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("dd-MM-yyyy")
        current_date = sdf.format(Calendar.getInstance().time)
        today = sdf.parse(current_date) as Date
        // Each of the four share buttons shows the target app's own icon when that package is
        // installed and is hidden otherwise, so its click listener below can only fire for an
        // installed app.
        if (utils.isAppInstalled(this@SingleImageActivity, "com.whatsapp")) {
            val icon = packageManager.getApplicationIcon("com.whatsapp")
            shareOnWhatsapp.setImageDrawable(icon)
        } else {
            shareOnWhatsapp.visibility = View.GONE
        }
        if (utils.isAppInstalled(this@SingleImageActivity, "com.whatsapp.w4b")) {
            val icon = packageManager.getApplicationIcon("com.whatsapp.w4b")
            shareOnWhatsappB.setImageDrawable(icon)
        } else {
            shareOnWhatsappB.visibility = View.GONE
        }
        if (utils.isAppInstalled(this@SingleImageActivity, "com.facebook.katana")) {
            val icon = packageManager.getApplicationIcon("com.facebook.katana")
            shareOnFb.setImageDrawable(icon)
        } else {
            shareOnFb.visibility = View.GONE
        }
        if (utils.isAppInstalled(this@SingleImageActivity, "com.instagram.android")) {
            val icon = packageManager.getApplicationIcon("com.instagram.android")
            shareOnInsta.setImageDrawable(icon)
        } else {
            shareOnInsta.visibility = View.GONE
        }
        // The edit button only reveals the colour bar; the colour it picks applies to the
        // watermark text.
        findViewById<ImageView>(R.id.edit).setOnClickListener {
            colorSeekBar.visibility = View.VISIBLE
        }
        // The three lists are read synchronously here, and the code below reads index 0 of
        // customerDetails and productDetails, so both tables need at least one row before this
        // screen opens.
        userDatabase = UserDatabase.getInstance(this@SingleImageActivity)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        contentData = userDatabase.contentDao().getAllContentData()
        imageData.clear()
        // Keep only the currently published images of menu 20 / sub menu 67 allowed by the product status
        if (contentData.isNotEmpty()) {
            for (i in contentData.indices) {
                // Rows missing either date are skipped before any parsing, so the nested
                // isNotEmpty checks below always pass for the rows that reach them.
                if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                if (contentData[i].enddate.isNotEmpty()) {
                    if (contentData[i].publishdate.isNotEmpty()) {
                        @SuppressLint("SimpleDateFormat") val sdf2 =
                            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        @SuppressLint("SimpleDateFormat") val sdf3 = SimpleDateFormat("dd-MM-yyyy")
                        @SuppressLint("SimpleDateFormat") val sdf4 =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        // End dates are expected as day, English month name and year; publish
                        // dates as a date-time with a T separator and no zone. Text in any other
                        // shape makes parse throw here.
                        eDate = sdf2.parse(contentData[i].enddate) as Date
                        pDate = sdf4.parse(contentData[i].publishdate) as Date
                        // Both dates are rewritten in the in-memory rows as dd-MM-yyyy, the same
                        // shape as current_date, and the publish date is read back at midnight so
                        // that it is compared with today as a whole day.
                        contentData[i].enddate = sdf3.format(eDate)
                        contentData[i].publishdate = sdf3.format(pDate)
                        pDate = sdf3.parse(contentData[i].publishdate) as Date
                        Log.i("End Date", contentData[i].enddate)
                    }
                }
                // Demo products keep a row only when its action is 0 or 1, its demo flag is Y in
                // any case, it is published on or before today, it ends on or after today, and it
                // sits under parent 20 and sub menu 67.
                if (productDetails[0].product_status == "Demo") {
                    if (contentData[i].action == "0" || contentData[i].action == "1") {
                        if (contentData[i].demo_version.equals("Y", ignoreCase = true)) {
                            // Both bounds are inclusive, so a row whose publish and end dates are
                            // both today is kept.
                            if (pDate <= today) {
                                if (eDate >= today) {
                                    if (contentData[i].parent_id == "20") {
                                        if (contentData[i].sub_menu_id == "67") {
                                            if (contentData[i].action == "0" || contentData[i].action == "1") {
                                                imageData.add(
                                                    ImageModel(
                                                        contentData[i].heading_name,
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].color
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (productDetails[0].product_status == "License") {
                    // Since && binds tighter than ||, a row passes this gate either with action 0
                    // or 1 and the licence flag Y in any case, or with the demo flag exactly "Y"
                    // whatever its action; the action check at the bottom still requires 0 or 1
                    // before the row is added. A product status other than Demo or License adds no
                    // rows at all.
                    if ((contentData[i].action == "0" || contentData[i].action == "1") &&
                        contentData[i].license_version.equals("Y", ignoreCase = true) ||
                        contentData[i].demo_version == "Y"
                    ) {
                        if (pDate <= today) {
                            if (eDate >= today) {
                                if (contentData[i].parent_id == "20") {
                                    if (contentData[i].sub_menu_id == "67") {
                                        if (contentData[i].action == "0" || contentData[i].action == "1") {
                                            imageData.add(
                                                ImageModel(
                                                    contentData[i].heading_name,
                                                    contentData[i].saudiovideopath,
                                                    contentData[i].color
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Three columns per row, each item filled from one ImageModel.
        recyclerImages.setHasFixedSize(true)
        gridLayoutManager = GridLayoutManager(
            this@SingleImageActivity,
            3
        )
        recyclerImages.layoutManager = gridLayoutManager
        // Each item gets spacing on every side and the list gets the same padding, so neighbours
        // are 2 × spacing apart and the outer items also sit 2 × spacing from the edge; a 16 px
        // dimension gives spacing 8 and an even 16 px gap everywhere.
        val spacing = resources.getDimensionPixelSize(R.dimen._8dp) / 2
        recyclerImages.setPadding(spacing, spacing, spacing, spacing)
        // With clipping off, items can scroll through the padded border instead of being cut at
        // it.
        recyclerImages.clipToPadding = false
        recyclerImages.clipChildren = false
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
        imagesAdapter = ImagesAdapter(imageData, this@SingleImageActivity)
        // Tapping a grid item re-renders with that item's URL and colour; unlike the first render,
        // this path does not check the network.
        imagesAdapter.recyclerImageClick =
            {
                renderImage(it.url, it.color)
            }
        recyclerImages.adapter = imagesAdapter
        // All contact fields come from the first user row only.
        customerName = customerDetails[0].name
        customerDesignation = customerDetails[0].designation
        customerContact = customerDetails[0].personal_contact
        customerAlternateContact = customerDetails[0].homecontact.toString()
        customerEmail = customerDetails[0].email_id
        // An empty, null or literal "null" website (in any case) falls back to a fixed default
        // site, so a website line is always drawn.
        website = if (!customerDetails[0].website.isNullOrEmpty()) {
            if (!customerDetails[0].website.equals("null", ignoreCase = true)) {
                customerDetails[0].website.toString()
            } else {
                "www.licindia.in"
            }
        } else {
            "www.licindia.in"
        }
        // For example, personal contact P with home contact H gives "P/H", while a home contact of
        // "0", empty or null gives just "P".
        if (!customerDetails[0].homecontact.isNullOrEmpty()) {
            customerFooterContact = if (customerDetails[0].homecontact != "0") {
                customerDetails[0].personal_contact + "/" + customerDetails[0].homecontact
            } else {
                customerDetails[0].personal_contact
            }
        } else {
            customerFooterContact = customerDetails[0].personal_contact
        }
        // The watermark reads "name : personal contact", without the home contact used on the
        // footer line.
        watermarkTextString = "$customerName : $customerContact"
        waterMarkText.text = watermarkTextString
        colorSeekBar.setShowColorBar(true)
        colorSeekBar.setBarHeight(5f)
        // The alpha range of the bar is limited by these two positions; the listener recolours the
        // watermark text live and stores the bar's colour.
        colorSeekBar.setAlphaMaxPosition(213)
        colorSeekBar.setAlphaMinPosition(10)
        colorSeekBar.setOnColorChangeListener { _, _, color ->
            waterMarkText.setTextColor(color)
            watermarkColor = colorSeekBar.color
        }
        bundle = intent.extras
        if (bundle != null) {
            // getString returns null for a missing key, and toString turns that into the text
            // "null", which is then used as a URL or colour.
            resId = bundle!!.getString("resId").toString()
            colorImage = bundle!!.getString("colorImage").toString()
        }
        // This writes the bundled default picture to filesDir/profile_pic.png on every create.
        // addProfilePicture and getResizedBitmapContent read it back through profilePicUri.
        val profilePic = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
        val filesDirectory = File(filesDir.toString())
        val profilePicFile = File(filesDirectory, "profile_pic.png")
        val fos = FileOutputStream(profilePicFile)
        profilePic.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        profilePicUri = Uri.fromFile(profilePicFile)
        // A picture in Glide's memory cache is handed over at once, so rendering starts only once
        // profilePicUri is set.
        if (utils.isNetworkEnabled(this@SingleImageActivity)) {
            renderImage(resId, colorImage)
        } else {
            Toast.makeText(this@SingleImageActivity, "Please Connect to Internet!", Toast.LENGTH_LONG)
                .show()
        }
        // Captures whatever imageBackgrounds currently draws, child views included, at its
        // on-screen size, and offers it through the system chooser.
        shareAll.setOnClickListener {
            shareImage(viewToBitmap(imageBackgrounds))
        }
        // Each per-app button captures the same layout and hands it to Utils.share together with
        // that app's package name.
        shareOnWhatsapp.setOnClickListener {
            utils.share(
                this@SingleImageActivity,
                viewToBitmap(imageBackgrounds),
                "com.whatsapp"
            )
        }
        shareOnWhatsappB.setOnClickListener {
            utils.share(
                this@SingleImageActivity,
                viewToBitmap(imageBackgrounds),
                "com.whatsapp.w4b"
            )
        }
        shareOnFb.setOnClickListener {
            utils.share(
                this@SingleImageActivity,
                viewToBitmap(imageBackgrounds),
                "com.facebook.katana"
            )
        }
        shareOnInsta.setOnClickListener {
            utils.share(
                this@SingleImageActivity,
                viewToBitmap(imageBackgrounds),
                "com.instagram.android"
            )
        }
    }

    /**
     * Writes the bitmap as a PNG to a fixed file name in external cache storage, overwriting the
     * last share, then opens a chooser with it. File errors are only printed, so the user sees no
     * chooser when the write fails.
     */
    private fun shareImage(finalBm: Bitmap) {
        try {
            val file = File("${externalCacheDir}demo.png")
            var photoURI = Uri.fromFile(file)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(
                    this@SingleImageActivity,
                    packageName + ".provider",
                    file
                )
            }
            val fOut = FileOutputStream(file)
            finalBm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
            // Made readable by all users for the older file URI path, where the receiving app
            // opens the file itself.
            file.setReadable(true, false)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)
            intent.type = "image/*"
            startActivity(Intent.createChooser(intent, "Share image to .."))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap; before layout, a
     * width or height of zero makes createBitmap throw.
     */
    private fun viewToBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Must run right after setContentView and before anything in onCreate touches these fields.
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
     * Loads the template at 1200×1200 as a bitmap, shows the spinner until Glide answers, and on
     * success composes the branded picture into imageView2. A newer request through the same Glide
     * context replaces an older one, so rapid taps end with the last chosen template.
     */
    private fun renderImage(imageUrl: String, color: String) {
        Log.i("ImageUrl=====", imageUrl)
        progressLoad.visibility = View.VISIBLE
        // Loading at 1200x1200 matches the fixed pixel positions used in addProfilePicture and
        // drawDetails.
        val options = RequestOptions().override(1200, 1200)
        // Glide waits at most 30000 ms for the download, keeps results in memory and on disk, and
        // shows the placeholder drawable while loading and the error drawable on failure.
        Glide.with(this@SingleImageActivity).asBitmap().placeholder(R.drawable.placeholder)
            .apply(options).error(R.drawable.ic_placeholder)
            .skipMemoryCache(false).timeout(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The three steps must run in this order: the profile picture goes under the
                    // template first, the details are drawn over that result, and the overlay sets
                    // the final image view.
                    progressLoad.visibility = View.GONE
                    try {
                        // Only IOException is caught here; other failures during composition are
                        // not handled in this callback.
                        val resize = addProfilePicture(resource)
                        detailsBitmap = drawDetails(resize, color)
                        brandedBitmap = overlayDetails(resize, detailsBitmap!!)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Shows Glide's placeholder in the main image view while a new template downloads,
                // replacing the previous composed picture.
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    imageView2.setImageDrawable(placeholder)
                }

                // A failed load stops the spinner and shows the error drawable; tapping an item
                // loads again.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    progressLoad.visibility = View.GONE
                    imageView2.setImageDrawable(errorDrawable)
                }

                // imageView2 shows a bitmap newly created by overlayDetails, not the Glide
                // resource, so nothing is released when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

    }

    /**
     * Puts the profile picture underneath the template: the template is scaled to 1200×1200, the
     * logo to 300×300, and the logo is drawn first at (850, 780) so it spans 850–1150 across and
     * 780–1080 down. The template is then drawn over it, so the logo shows only where the template
     * is transparent.
     */
    private fun addProfilePicture(resource: Bitmap): Bitmap {
        val profileDirectory =
            File(applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile")
        val image = File(profileDirectory, "Allelin_profile.png")
        val path = image.path
        var bm = getResizedBitmapContent(resource, 1200, 1200)

        val bitmapConfig = bm.config ?: Bitmap.Config.ARGB_8888
        // When profilepicture is empty or not a valid URL, the default picture written in onCreate
        // is used; otherwise a file under filesDir/profile is decoded. If that file is missing,
        // decodeFile returns null and getResizedBitmapContent falls back to the default picture.
        val bMapLogo = if (!(URLUtil.isValidUrl(customerDetails[0].profilepicture) &&
                    !customerDetails[0].profilepicture.isNullOrEmpty())
        ) {
            BitmapFactory.decodeStream(
                applicationContext.contentResolver.openInputStream(profilePicUri)
            )
        } else {
            BitmapFactory.decodeFile(path)
        }

        val resizedLogo = getResizedBitmapContent(bMapLogo, 300, 300)
        // The new bitmap takes the logo's config, and its size matches the scaled template.
        val returnedBitmap = Bitmap.createBitmap(bm.width, bm.height, resizedLogo.config)
        val canvas = Canvas(returnedBitmap)
        canvas.drawBitmap(resizedLogo, 850f, 780f, null)
        canvas.drawBitmap(bm, Matrix(), null)
        // The logo is also shown on its own in profileImage.
        profileImage.setImageBitmap(resizedLogo)
        return returnedBitmap
    }

    /**
     * Scales to exactly the given size without keeping the aspect ratio, with filtering, so a
     * 600×400 image becomes a stretched 300×300. A null image is replaced by the default profile
     * picture read through profilePicUri, which therefore must already be set.
     */
    private fun getResizedBitmapContent(
        image: Bitmap?,
        bitmapWidth: Int,
        bitmapHeight: Int
    ): Bitmap {
        return if (image == null) {
            Bitmap.createScaledBitmap(
                BitmapFactory.decodeStream(
                    applicationContext.contentResolver.openInputStream(profilePicUri)
                ), bitmapWidth, bitmapHeight, true
            )
        } else {
            Bitmap.createScaledBitmap(image, bitmapWidth, bitmapHeight, true)
        }
    }

    /**
     * Copies the bitmap onto a white background, then draws four rows of icon plus text in the
     * given colour at fixed positions sized for a 1200-wide image. For width 1200, text starts at
     * x = 1200 − 1100 = 100, just right of the 45 px icons at x 30–75. The website line starts at
     * x = 700, after its icon at 650–695.
     */
    private fun drawDetails(bitmap: Bitmap, color: String): Bitmap {
        var rect: Rect = Rect()
        val typefaceRoboto =
            Typeface.createFromAsset(applicationContext.assets, "fonts/Roboto_Regular.ttf")
        Typeface.createFromAsset(applicationContext.assets, "fonts/Roboto_Bold.ttf")
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val bitmapConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
        val bitmapToDraw =
            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmapConfig)
        val canvas = Canvas(bitmapToDraw)
        // Filling with white first makes the result fully opaque, so transparent template areas
        // come out white.
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Only the exact lowercase text "#ffffff" selects the light icon set; any other value,
        // including "#FFFFFF", takes the dark icon branch while the text is still painted in that
        // colour. A colour that Color.parseColor cannot read makes it throw.
        if (color == "#ffffff") {
            val userIcon = BitmapFactory.decodeResource(resources, R.drawable.user)
            val desigIcon = BitmapFactory.decodeResource(resources, R.drawable.desig)
            val phoneIcon = BitmapFactory.decodeResource(resources, R.drawable.whatsapp)
            val emailIcon = BitmapFactory.decodeResource(resources, R.drawable.envelope)
            val websiteIcon = BitmapFactory.decodeResource(resources, R.drawable.globe)
            paint.color = Color.parseColor(color)
            paint.textSize = 40f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(userIcon, 45, 45),
                30f,
                980f,
                null
            )
            paint.getTextBounds(customerName, 0, customerName.length, rect)
            var x = bitmapToDraw.width - 1100
            // Text y values are baselines: name at 1015, designation at 1050, contact at 1115, and
            // email and website both at 1180.
            var y = 1015f

            canvas.drawText(customerName, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            // The designation is drawn in parentheses at the smaller 30 px size.
            var text = "($customerDesignation)"
            paint.getTextBounds(text, 0, customerDesignation.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1050f
            text = "($customerDesignation)"
            canvas.drawText(text, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 40f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(phoneIcon, 45, 45),
                30f,
                1075f,
                null
            )
            // The footer contact uses the larger 40 px size, like the name.
            paint.getTextBounds(customerFooterContact, 0, customerFooterContact.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1115f
            canvas.drawText(customerFooterContact, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(emailIcon, 45, 45),
                30f,
                1140f,
                null
            )
            paint.getTextBounds(customerEmail, 0, customerEmail.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1180f
            canvas.drawText(customerEmail, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(websiteIcon, 45, 45),
                650f,
                1142f,
                null
            )
            // The website sits at the right on the email's baseline, so a long email can run into
            // it.
            paint.getTextBounds(website, 0, website.length, rect)
            x = bitmapToDraw.width - 500
            y = 1180f
            canvas.drawText(website, x.toFloat(), y, paint)
        } else {
            val userIcon = BitmapFactory.decodeResource(resources, R.drawable.user_black)
            val desigIcon = BitmapFactory.decodeResource(resources, R.drawable.desig)
            val phoneIcon = BitmapFactory.decodeResource(resources, R.drawable.whatsapp_black)
            val emailIcon = BitmapFactory.decodeResource(resources, R.drawable.envelope_black)
            val websiteIcon = BitmapFactory.decodeResource(resources, R.drawable.globe_black)
            paint.color = Color.parseColor(color)
            paint.textSize = 40f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(userIcon, 45, 45),
                30f,
                980f,
                null
            )
            paint.getTextBounds(customerName, 0, customerName.length, rect)
            var x = bitmapToDraw.width - 1100
            var y = 1015f

            canvas.drawText(customerName, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            var text = "($customerDesignation)"
            paint.getTextBounds(text, 0, customerDesignation.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1050f
            text = "($customerDesignation)"
            canvas.drawText(text, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 40f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(phoneIcon, 45, 45),
                30f,
                1075f,
                null
            )
            paint.getTextBounds(customerFooterContact, 0, customerFooterContact.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1115f
            canvas.drawText(customerFooterContact, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(emailIcon, 45, 45),
                30f,
                1140f,
                null
            )
            paint.getTextBounds(customerEmail, 0, customerEmail.length, rect)
            x = bitmapToDraw.width - 1100
            y = 1180f
            canvas.drawText(customerEmail, x.toFloat(), y, paint)
            paint.color = Color.parseColor(color)
            paint.textSize = 30f
            paint.typeface = typefaceRoboto
            paint.textAlign = Paint.Align.LEFT
            canvas.drawBitmap(
                getResizedBitmapContent(websiteIcon, 45, 45),
                650f,
                1142f,
                null
            )
            paint.getTextBounds(website, 0, website.length, rect)
            x = bitmapToDraw.width - 500
            y = 1180f
            canvas.drawText(website, x.toFloat(), y, paint)
        }
        return bitmapToDraw
    }

    /**
     * Draws base and then details at the origin into a new bitmap with base's size and config,
     * shows it in imageView2 and returns it. Since details is opaque and the same size as base, it
     * covers base wherever the two overlap.
     */
    private fun overlayDetails(
        base: Bitmap,
        details: Bitmap
    ): Bitmap {
        val composedBitmap = Bitmap.createBitmap(
            base.width,
            base.height,
            base.config
        )
        val canvas = Canvas(composedBitmap)
        canvas.drawBitmap(base, Matrix(), null)
        canvas.drawBitmap(details, 0f, 0f, null)
        imageView2.setImageBitmap(composedBitmap)
        return composedBitmap
    }

    /**
     * After the default back handling finishes this screen, MainActivity is started with the extra
     * "main" set to "Main", which the toolbar's up button does not add.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val main = Intent(this@SingleImageActivity, MainActivity::class.java)
        main.putExtra("main", "Main")
        startActivity(main)
        finish()
    }

}
