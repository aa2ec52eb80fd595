package com.garnoria.universalcamera.view.widget.watermarking.editor

import androidx.lifecycle.MutableLiveData
import com.garnoria.universalcamera.model.entity.local.ClickInEditData
import com.garnoria.universalcamera.model.entity.local.MarkTitleBodyData

class LogisticsEdit1LayoutView {

    class SenderUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateSender(data: MarkTitleBodyData) {
            clickInEditData.sender = data
            view.mClickInEditData.postValue(clickInEditData)
        }


        override fun invoke(p1: MarkTitleBodyData) {
            updateSender(p1)
        }

    }

    class RecipientsUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateRecipients(data: MarkTitleBodyData) {
            clickInEditData.recipients = data
            view.mClickInEditData.postValue(clickInEditData)
        }

        override fun invoke(p1: MarkTitleBodyData) {
            updateRecipients(p1)
        }
    }

    class RecipientsPhoneUpdater(private val clickInEditData: ClickInEditData, private val view: LogisticsEdit1LayoutView) :
        (MarkTitleBodyData) -> Unit {
        fun updateRecipientsPhone(data: MarkTitleBodyData) {
            clickInEditData.recipientsPhone = data
            view.mClickInEditData.postValue(clickInEditData)
        }

        override fun invoke(p1: MarkTitleBodyData) {
           updateRecipientsPhone(p1)
        }
    }

    internal lateinit var mClickInEditData: MutableLiveData<ClickInEditData>
}
