/*
 * Lets the user choose an address on a map and returns it to the calling screen. Once the map
 * reports ready, the fine location permission is checked. When it is granted, the view model
 * starts locating, and its location, city and address list come back through LiveData observers
 * that move the map and fill the list. Ending a map drag runs a nearby search at the new centre,
 * and tapping a row makes it the selected address. Confirm saves that address to history and
 * finishes with it under the "address_data" extra; a popup lets the user change province and city.
 */
package com.garnoria.universalcamera.view.page.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.base.mvvm.BaseVMActivity
import com.garnoria.universalcamera.model.entity.local.AddressProvinceCityData
import com.garnoria.universalcamera.model.entity.local.GlobalData
import com.mapbox.android.gestures.MoveGestureDetector
import com.wz.location.map.model.AddressData
import com.wz.location.map.view.WZMap
import logging.Logger

/**
 * 地图选址
 */
class MapActivity : BaseVMActivity<MapViewModel>() {

    // 地图视图
    private val mapView by lazy { findViewById<WZMap>(R.id.map_view) }

    // 地图中心点
    private val centerMarker by lazy { findViewById<ImageView>(R.id.center_marker) }

    // 返回
    private val backButton by lazy { findViewById<ImageView>(R.id.button_back) }

    // 定位
    private val locateButton by lazy { findViewById<ImageView>(R.id.button_locate) }

    // 确认
    private val confirmButton by lazy { findViewById<TextView>(R.id.button_confirm) }

    // 选择城市弹窗的锚点
    private val contentLayout by lazy { findViewById<ConstraintLayout>(R.id.content_layout) }

    private val titleText by lazy { findViewById<TextView>(R.id.text_title) }

    // 省
    private val provinceText by lazy { findViewById<TextView>(R.id.text_province) }

    // 城市
    private val cityText by lazy { findViewById<TextView>(R.id.text_city) }

    // 输入地点
    private val searchInput by lazy { findViewById<EditText>(R.id.input_search) }

    /**
     * Three mode tabs. selectTab keeps one of them selected and passes its index (0, 1 or 2) to
     * the view model.
     */
    private val firstTab by lazy { findViewById<TextView>(R.id.tab_first) }

    private val secondTab by lazy { findViewById<TextView>(R.id.tab_second) }

    private val thirdTab by lazy { findViewById<TextView>(R.id.tab_third) }

    /**
     * Filled from addressListLiveData by nearby and keyword searches; a tap on a row sets
     * viewModel.selectedAddress.
     */
    private val addressList by lazy { findViewById<RecyclerView>(R.id.list_address) }

    // 地址数据适配器
    private val addressAdapter: AddressAdapter by lazy { AddressAdapter() }

    // 权限处理
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }

    override fun getLayoutId(): Int {
        return R.layout.activity_map
    }

    /**
     * The map gets the saved state before anything else. Locating is not started here: it waits
     * for the map-ready callback.
     */
    override fun onInitView() {
        super.onInitView()
        mapView.onCreate(getSavedState())
        mapView.setMapReadyListener {
            onMapReady()
        }
        initAddressList()
    }

    override fun onInitPage() {
        super.onInitPage()
        // Tab 0 is selected on entry, so the view model always starts in mode 0.
        selectTab(0)
        viewModel.cityLiveData.observe(this) {
            provinceText.text = it.provinceName
            cityText.text = it.cityName
        }
        viewModel.addressListLiveData.observe(this) {
            // The current selection's name is passed along with each new list; before any row is
            // tapped this is an empty string.
            addressAdapter.setData(it, viewModel.selectedAddress?.addressName ?: "")
        }
        viewModel.locationLiveData.observe(this) {
            // A new location hides the message shown by checkPermissionAndLocate. updateLocation
            // then reads the value back from this same LiveData.
            hideMessageLayout()
            updateLocation()
        }
    }

    override fun bindListeners() {
        backButton.setOnClickListener(this::onBackClick)
        locateButton.setOnClickListener(this::onLocateClick)
        confirmButton.setOnClickListener(this::onConfirmClick)
        firstTab.setOnClickListener(this::onFirstTabClick)
        secondTab.setOnClickListener(this::onSecondTabClick)
        thirdTab.setOnClickListener(this::onThirdTabClick)
        // provinceText is wired to onCityClick and cityText to onProvinceClick. Both handlers call
        // loadCities, and both actions open the same province/city popup.
        provinceText.setOnClickListener(this::onCityClick)
        cityText.setOnClickListener(this::onProvinceClick)
        searchInput.setOnEditorActionListener(this::onSearchAction)
        mapView.onAddMoveListener(object : com.wz.location.map.Map.OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                Logger.info("onMoveBegin:${mapView.centerLocation.lon} ${mapView.centerLocation.lat}")
            }

            override fun onMove(detector: MoveGestureDetector) {

            }

            // Only the end of a drag searches, so one gesture gives one query at the final centre.
            // searchNearby takes latitude first, while showLocationView takes longitude first.
            override fun onMoveEnd(detector: MoveGestureDetector) {
                Logger.info("onMoveEnd:${mapView.centerLocation.lon} ${mapView.centerLocation.lat}")
                viewModel.searchNearby(mapView.centerLocation.lat, mapView.centerLocation.lon)
            }

        })
    }

    /**
     * 点击第三个标签
     */
    private fun onThirdTabClick(v: View) {
        // Tapping the tab that is already selected does nothing, so setMode is not called again.
        if (!thirdTab.isSelected) {
            selectTab(2)
        }
    }

    /**
     * 点击确认
     */
    private fun onConfirmClick(v: View) {
        // With no row tapped, the selection is null: a hint is shown and the page stays open.
        val address = viewModel.selectedAddress
        if (address != null) {
            // The address is saved to history before the result is set, and RESULT_OK is returned
            // only on this path.
            GlobalData.saveHistoryAddress(address)
            val intent = Intent()
            intent.putExtra("address_data", address)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            showMessage(getString(R.string.map_select_tips))
        }
    }

    /**
     * 点击第一个标签
     */
    private fun onFirstTabClick(v: View) {
        if (!firstTab.isSelected) {
            selectTab(0)
        }
    }

    /**
     * 点击第二个标签
     */
    private fun onSecondTabClick(v: View) {
        if (!secondTab.isSelected) {
            selectTab(1)
        }
    }

    /**
     * 权限处理结果
     */
    private fun onPermissionResult(resultMap: Map<String, Boolean>) {
        // An empty result map is not treated as a denial; the permission check simply runs again.
        if (resultMap.isNotEmpty()) {
            // A single false value counts as refused. For example, {fine: true, coarse: false}
            // shows the denial message.
            var allGranted = true
            for (value in resultMap.values) {
                if (!value) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                // Re-checking instead of locating directly sends both paths through the same
                // fine-location test before initLocation.
                checkPermissionAndLocate()
            } else {
                showMessage("权限拒绝")
            }
        } else {
            checkPermissionAndLocate()
        }
    }

    /**
     * 选择城市
     */
    private fun onCityClick(v: View) {
        // showProvincePicker reads viewModel.cities. Passing the opening step to loadCities as an
        // action lets the view model decide when the popup appears.
        viewModel.loadCities(this, ShowCityPopupAction(this))
    }

    /**
     * A function object that holds the activity; invoking it opens the province popup.
     */
    private class ShowCityPopupAction(private val activity: MapActivity) : () -> Unit {
        override fun invoke() {
            activity.showProvincePicker()
        }

    }

    /**
     * 点击城市
     */
    private fun onProvinceClick(v: View) {
        viewModel.loadCities(this, RefreshMapAction(this))
    }

    /**
     * Invoking it opens the same province popup as ShowCityPopupAction.
     */
    private class RefreshMapAction(private val activity: MapActivity) : () -> Unit {
        override fun invoke() {
            activity.showProvincePicker()
        }

    }

    /**
     * 定位
     */
    private fun onLocateClick(v: View) {
        // Re-centres on the last location held in locationLiveData. It does not request a new fix,
        // and it does nothing if no location has arrived yet.
        updateLocation()
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 初始化地址列表
     */
    private fun initAddressList() {
        addressList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        addressList.adapter = addressAdapter
        // A row tap records the address for onConfirmClick and moves the map and labels to it,
        // without starting a new nearby search.
        addressAdapter.onItemClickListener = {
            viewModel.selectedAddress = it
            showAddress(it)
        }
    }

    /**
     * 地图加载成功
     */
    private fun onMapReady() {
        // The permission check, and therefore locating, starts only after the map is ready.
        checkPermissionAndLocate()
    }

    /**
     * 搜索
     */
    private fun onSearchAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Only the search IME action runs a query. Returning false leaves the default editor
        // handling in place for every action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            viewModel.searchPoi(searchInput.text.toString())
            KeyboardUtils.hideSoftInput(this)
        }
        return false
    }

    /**
     * Each lifecycle event reaches the map view before the superclass call, matching
     * mapView.onCreate in onInitView.
     */
    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        mapView.onResume()
        super.onResume()
    }

    /**
     * 刷新地图：回到当前位置
     */
    fun refreshMap() {
        // Does the same thing as the locate button.
        updateLocation()
    }

    /**
     * 更新位置信息
     */
    private fun updateLocation() {
        // A null value means no location yet, and the screen is left unchanged.
        val location = viewModel.locationLiveData.value
        if (location != null) {
            // The location's accuracy is passed as the third argument.
            mapView.showLocationView(location.longitude, location.latitude, location.accuracy)
            provinceText.text = location.province
            cityText.text = location.city
            // The search box is overwritten with the place name, and the nearby search at the end
            // refills the address list.
            searchInput.setText(location.place.name)
            viewModel.searchNearby(location.latitude, location.longitude)
        }
    }

    /**
     * 显示地址
     */
    private fun showAddress(address: AddressData) {
        // Unlike updateLocation, accuracy is passed as 0.0 and no nearby search is started.
        mapView.showLocationView(address.longitude, address.latitude, 0.0)
        provinceText.text = address.province
        cityText.text = address.city
        searchInput.setText(address.addressName)
    }

    /**
     * 判断是否有定位权限
     */
    private fun checkPermissionAndLocate() {
        // Only fine location is checked. The dialog gets the launcher, so its results come back
        // through onPermissionResult.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showLocationPermissionDialog(permissionLauncher)
        } else {
            // The default message stays until the first location arrives; the locationLiveData
            // observer then hides it.
            showDefaultMessage()
            viewModel.initLocation(this)
        }
    }

    /**
     * 选择模式
     */
    private fun selectTab(mode: Int) {
        // For modes 0–2, exactly one tab is selected. Any other value deselects all three tabs and
        // is still passed to setMode.
        firstTab.isSelected = mode == 0
        secondTab.isSelected = mode == 1
        thirdTab.isSelected = mode == 2
        viewModel.setMode(mode)
    }

    /**
     * 显示省选择弹窗
     */
    private fun showProvincePicker() {
        // A new popup view and new adapters are built on every open; the view is inflated without
        // a parent because the PopupWindow hosts it.
        val view = LayoutInflater.from(this).inflate(R.layout.popup_city, null)
        // A focusable popup at full width and content height, which closes on an outside touch.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val provinceList = view.findViewById<RecyclerView>(R.id.list_province)
        provinceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val provinceAdapter = AddressProvinceAdapter()
        provinceList.adapter = provinceAdapter
        val cityList = view.findViewById<RecyclerView>(R.id.list_city)
        cityList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val cityAdapter = AddressCityAdapter()
        cityList.adapter = cityAdapter
        // A null city list gives an empty province list. The province label's current text is
        // passed along with the data.
        val citys = viewModel.cities ?: ArrayList()
        provinceAdapter.setData(citys, provinceText.text.toString())
        // 延迟滚动到指定位置
        provinceList.postDelayed({
            scrollToSelected(provinceList, provinceAdapter, cityAdapter)
        }, 100)
        // Choosing a province fills the city list with that province's entries.
        provinceAdapter.onItemClickListener = {
            cityAdapter.setData(it)
        }
        cityAdapter.onItemClickListener = {
            viewModel.cityLiveData.value = AddressProvinceCityData(provinceAdapter.getSelectedLabel(), it.label, it.value)
            popupWindow.dismiss()
        }
        // Shown below contentLayout with no offset.
        popupWindow.showAsDropDown(contentLayout, 0, 0)
    }

    private fun scrollToSelected(
        provinceList: RecyclerView,
        provinceAdapter: AddressProvinceAdapter,
        cityAdapter: AddressCityAdapter
    ) {
        // Scrolls to the selected province and fills the city list with its children, so both
        // lists show the current selection when the popup opens.
        provinceList.scrollToPosition(provinceAdapter.getSelectedIndex())
        cityAdapter.setData(provinceAdapter.getSelectedChildren())
    }
}
