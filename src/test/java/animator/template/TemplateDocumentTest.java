package animator.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class TemplateDocumentTest {

    @Test
    public void templateChildIsTheSubTemplateItsResolvedIdNames() throws Exception {
        JSONObject template = new JSONObject("{\"body\":{\"type\":\"Template\",\"children\":[{\"id\":\"${ad.style}\"}]},"
                + "\"sub_templates\":{\"big\":{\"type\":\"Image\",\"id\":\"cover\"}}}");
        TemplateDocument document = new TemplateDocument(template, new JSONObject("{\"ad\":{\"style\":\"big\"}}"));

        TemplateDocument.TemplateNode root = document.buildTree();

        assertTrue(document.isV3());
        assertEquals("3.0", document.getVersion());
        TemplateDocument.TemplateNode child = (TemplateDocument.TemplateNode) root.getChildren().get(0);
        assertEquals("Image", child.getType());
        assertEquals("cover", child.getId());
    }
}
