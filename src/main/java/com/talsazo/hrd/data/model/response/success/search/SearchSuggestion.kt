package com.talsazo.hrd.data.model.response.success.search

class SearchSuggestion
