// Common decode script, run before the site's script. DecodeManager calls
// decode(source, key, deepLink): source is the page (its URL, or its HTML), key the rule key.
// The site's script defines extract(html, url, deepLink), returning
// {title, source, time, cover_image, deep_link, content_list: [{type, html, src, poster}]}.

function fetchPage(url) {
    var page = anteater.request(url);
    return page == null ? "" : String(page);
}

function firstMatch(html, regex) {
    var m = regex.exec(html);
    return m ? m[1] : "";
}

function metaContent(html, name) {
    var regex = new RegExp("<meta[^>]+(?:property|name)=[\"']" + name
            + "[\"'][^>]*content=[\"']([^\"']*)[\"']", "i");
    return firstMatch(html, regex);
}

function textBlock(text) {
    return {type: "text", html: "<p>" + text + "</p>"};
}

function imageBlock(src) {
    return {type: "image", src: src, html: "<img src=\"ALTSRC\"/>"};
}

function decode(source, key, deepLink) {
    var url = /^https?:/.test(source) ? source : "";
    var html = url ? fetchPage(url) : source;
    var result = extract(html, url, deepLink) || {};
    anteater.result(JSON.stringify(result));
}
