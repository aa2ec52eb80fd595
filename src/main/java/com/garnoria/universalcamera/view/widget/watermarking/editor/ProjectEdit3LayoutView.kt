package com.garnoria.universalcamera.view.widget.watermarking.editor

import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkAddressData
import com.garnoria.universalcamera.model.entity.local.MarkDateData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class ProjectEdit3LayoutView {
    class OrganizationNameUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkTitleBodyData) -> Unit {
        override fun invoke(data: MarkTitleBodyData) {
            clickInEditData.apply {
                organizationName = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class InspectionPersonUpdater2(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkTitleBodyData) -> Unit {
        override fun invoke(data: MarkTitleBodyData) {
            clickInEditData.apply {
                inspectionPerson = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class AddressUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkAddressData) -> Unit {
        override fun invoke(data: MarkAddressData) {
            clickInEditData.apply {
                address = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }

    class DateUpdater(
        private val clickInEditData: ClickInEditData,
        private val view: ProjectEdit3LayoutView
    ) : (MarkDateData) -> Unit {
        override fun invoke(data: MarkDateData) {
            clickInEditData.apply {
                date = data
            }
            clickInEditData.also {
                view.mClickInEditData.postValue(it)
            }
        }
    }
}
