// Site script of com.sina.news pages: the title and paragraphs of the article.
function extract(html, url, deepLink) {
    var content = [];
    var image = metaContent(html, "og:image");
    if (image) {
        content.push(imageBlock(image));
    }
    var paragraphs = html.match(/<p[^>]*>([\s\S]*?)<\/p>/gi) || [];
    for (var i = 0; i < paragraphs.length; i++) {
        var text = paragraphs[i].replace(/<[^>]+>/g, "").trim();
        if (text) {
            content.push(textBlock(text));
        }
    }
    return {
        title: metaContent(html, "og:title") || firstMatch(html, /<title>([\s\S]*?)<\/title>/i),
        source: metaContent(html, "og:site_name"),
        time: metaContent(html, "article:published_time"),
        cover_image: image,
        content_list: content
    };
}
