package com.talsazo.hrd.data.model.response.success.learninghistory

class LearningHistoryReportResponse
